/*
 * Binds each game server into one zone cell, picking the cell background from the server's
 * isSelect flag and showing its zh_name as the label.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData

class ZoneAdapter :
    BaseQuickAdapter<HomeGameData.Server, BaseViewHolder>(R.layout.item_rv_game_zone) {

    override fun convert(holder: BaseViewHolder, item: HomeGameData.Server) {
        val tvZone = holder.getView<TextView>(R.id.tv_zone)
        // isSelect is read only when a cell is bound, so after the flags change the list must be
        // rebound for the backgrounds to update.
        tvZone.setBackgroundResource(
            if (item.isSelect) {
                R.drawable.shape_game_zone_bg
            } else {
                R.drawable.shape_game_zone_lastest_bg
            }
        )
        tvZone.text = item.zh_name
    }
}
