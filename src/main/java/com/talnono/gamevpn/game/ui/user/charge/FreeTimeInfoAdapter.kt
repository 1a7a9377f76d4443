/*
 * Binds each ChargeInfo row to item_free_time_info: Coil loads the icon, and the info and title
 * texts are set.
 */
package com.talnono.gamevpn.game.ui.user.charge

import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.ChargeInfo

class FreeTimeInfoAdapter : BaseQuickAdapter<ChargeInfo, BaseViewHolder>(R.layout.item_free_time_info) {
    override fun convert(holder: BaseViewHolder, item: ChargeInfo) {
        holder.getView<ImageView>(R.id.iv_info).apply {
            // If Coil cannot load item.icon, ic_placeholder is shown instead of an empty image.
            load(item.icon) {
                error(R.drawable.ic_placeholder)
            }
        }

        holder.getView<TextView>(R.id.tv_info).apply {
            text = item.info
        }

        holder.getView<TextView>(R.id.tv_title).apply {
            text = item.title
        }
    }
}
