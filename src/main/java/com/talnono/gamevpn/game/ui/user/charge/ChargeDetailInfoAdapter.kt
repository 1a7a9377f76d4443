/*
 * Binds each ChargeInfo to a row, loading its icon with Coil and filling the title and info texts.
 */
package com.talnono.gamevpn.game.ui.user.charge

import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.ChargeInfo

class ChargeDetailInfoAdapter : BaseQuickAdapter<ChargeInfo, BaseViewHolder>(2131558640) {
    override fun convert(holder: BaseViewHolder, item: ChargeInfo) {
        holder.getView<ImageView>(R.id.ivIcon).load(item.icon){
            // If the icon fails to load, Coil shows this fallback drawable instead.
            error(2131231130)

        }
        holder.getView<TextView>(2131363673).text=item.title
        holder.getView<TextView>(R.id.tvInfo).text=item.info
    }
}
