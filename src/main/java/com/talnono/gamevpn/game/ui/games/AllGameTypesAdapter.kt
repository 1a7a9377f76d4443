/*
 * Binds each TagData into a game-type cell, loading its logo image from tag_logo with Coil and
 * showing its name as text.
 */
package com.talnono.gamevpn.game.ui.games

import android.widget.ImageView
import android.widget.TextView
import coil.load
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.model.TagData

class AllGameTypesAdapter :
    BaseQuickAdapter<TagData, BaseViewHolder>(R.layout.item_rv_games_type) {
    override fun convert(holder: BaseViewHolder, item: TagData) {
        val ivLogo = holder.getView<ImageView>(R.id.iv_logo)
        // Coil loads tag_logo asynchronously; if the request fails, the loading_img mipmap is
        // shown in its place.
        ivLogo.load(item.tag_logo) {
            error(R.mipmap.loading_img)
        }
        val tvName = holder.getView<TextView>(R.id.tv_name)
        tvName.text = item.name
    }
}
