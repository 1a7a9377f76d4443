/*
 * Adapter that binds each game to its card by loading the game's logo into the card image.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.widget.ImageView
import coil.load
import coil.transform.CircleCropTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData

class CardRecycleAdapter : BaseQuickAdapter<HomeGameData, BaseViewHolder>(R.layout.item_card_view) {
    override fun convert(holder: BaseViewHolder, item: HomeGameData) {
        val v = holder.getView<ImageView>(R.id.imageGame)
        // With a logo, Coil shows game_default while loading and on error, and crops to a circle.
        // Without one, the numeric literal is loaded with none of these options.
        item.logo?.let{
            v.load(it) {
                error(R.mipmap.game_default)
                placeholder(R.mipmap.game_default)
                transformations(CircleCropTransformation())
            }
        } ?: run {
            v.load(2131689474)
        }

    }
}
