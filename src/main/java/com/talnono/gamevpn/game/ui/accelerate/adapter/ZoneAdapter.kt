/*
 * Renders server zones for a game as text chips, styling each by its isSelect flag. The adapter
 * only draws the flag, and whoever changes it must also notify the adapter.
 */
package com.talnono.gamevpn.game.ui.accelerate.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData

class ZoneAdapter : BaseQuickAdapter<HomeGameData.Server, BaseViewHolder>(R.layout.item_zone) {
    override fun convert(holder: BaseViewHolder, item: HomeGameData.Server) {
        holder.getView<TextView>(R.id.tv_zone_name).apply {
            // Background and text colour switch together: selected zones get the gradient with
            // white text, others the unselected shape with the grey colour.
            setBackgroundResource(if (item.isSelect) R.drawable.shape_gradient_r12 else R.drawable.shape_gradient_unselect_r12)
            setTextColor(this@ZoneAdapter.context.getColor(if (item.isSelect) R.color.white else R.color.color_6A7392))
            text = item.zh_name
        }
    }
}
