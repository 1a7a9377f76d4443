/*
 * Binds each ChargeInfo to an item_newcustomer_1vip_info cell, loading its icon with Coil and
 * setting its title.
 */
package com.talnono.gamevpn.game.ui.user

import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.ChargeInfo

class NewCustomerVipAdapter : BaseQuickAdapter<ChargeInfo, BaseViewHolder>(R.layout.item_newcustomer_1vip_info) {

    override fun convert(holder: BaseViewHolder, item: ChargeInfo) {
        val ivIcon: ImageView = holder.getView(R.id.ivVip)
        // If Coil fails to load the icon, the cell shows icon_setting_contact_us in its place.
        ivIcon.load(item.icon) {
            error(R.drawable.icon_setting_contact_us)
        }
        holder.getView<TextView>(R.id.tvTitle).text = item.title
    }

}
