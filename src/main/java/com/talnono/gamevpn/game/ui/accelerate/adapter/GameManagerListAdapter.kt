/*
 * Three list adapters for game screens, all built on BaseQuickAdapter, whose convert binds one
 * HomeGameData per row. It loads the game logo with Coil, shows the name, and fills a categories
 * line from the game's tags.
 */
package com.talnono.gamevpn.game.ui.accelerate.adapter

import android.widget.ImageView
import android.widget.TextView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.dp2px

class GameManagerListAdapter : BaseQuickAdapter<HomeGameData, BaseViewHolder>(R.layout.layout_manager_game_item) {
    override fun convert(holder: BaseViewHolder, item: HomeGameData) {
        val ivLogo = holder.getView<ImageView>(R.id.iv_logo)
        ivLogo.load(item.logo) {
            error(R.drawable.ic_default_game)
            placeholder(R.drawable.ic_default_game)
            // The 12 dp corner radius is turned into pixels before Coil clips the logo, so corners
            // look the same on every screen density.
            transformations(RoundedCornersTransformation(12.dp2px().toFloat()))
        }
        holder.getView<TextView>(R.id.tv_name).apply {
            text = item.zh_name
        }
        // Tag names joined, each followed by a space
        var category = ""
        // For tags named A and B the text becomes "A B " with a trailing space; when tags is null
        // the loop is skipped and the view gets an empty string.
        item.tags?.forEach {
            category += "${it?.name} "
        }
        holder.getView<TextView>(R.id.tv_categories).apply {
            text = category
        }
    }

}
