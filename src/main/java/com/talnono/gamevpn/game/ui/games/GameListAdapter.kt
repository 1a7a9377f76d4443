/*
 * Shows the main game list, with each row holding a logo, a title and a BtnLayout whose state and
 * click handlers come from the row's HomeGameData. Row clicks are forwarded to the adapter-level
 * tvTextClick and tvZoneClick callbacks, which receive the bound item. A full bind redraws
 * everything, while a "btn" payload rebinds only the button layout, so the logo and title are left
 * alone during state updates.
 */
package com.talnono.gamevpn.game.ui.games

import android.widget.ImageView
import android.widget.TextView

import coil.load
import coil.transform.RoundedCornersTransformation

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.dp2px
import com.talnono.gamevpn.game.utils.setBtnLayoutState
import com.talnono.gamevpn.widget.BtnLayout

class GameListAdapter : BaseQuickAdapter<HomeGameData, BaseViewHolder>(R.layout.item_game) {
    override fun convert(holder: BaseViewHolder, item: HomeGameData) {

        val ivLogo = holder.getView<ImageView>(R.id.iv_game_logo)
        ivLogo.load(item.logo) {
            error(R.drawable.ic_default_game)
            placeholder(R.drawable.ic_default_game)
            transformations(RoundedCornersTransformation(12.dp2px().toFloat()))
        }
        // Only set the title when it differs from what is shown
        val tvGameTitle = holder.getView<TextView>(R.id.tv_game_title)
        if (tvGameTitle.text.toString() != item.zh_name.toString()) {
            tvGameTitle.text = item.zh_name
        }

        holder.getView<BtnLayout>(R.id.btn_layout).apply {
            // The lambdas capture this row's item on each bind, so a recycled view always reports
            // the game it currently shows.
            tvTextClick = { this@GameListAdapter.tvTextClick?.invoke(item) }
            tvZoneClick = { this@GameListAdapter.tvZoneClick?.invoke(item) }
            setBtnLayoutState(item, null)
        }
    }

    /**
     * BaseQuickAdapter calls this overload for every bind, and payloads are non-empty only when a
     * change was notified with a payload.
     */
    override fun convert(holder: BaseViewHolder, item: HomeGameData, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            convert(holder, item)
        } else {
            // Only the first payload is checked; any key other than "btn" leaves the row
            // untouched.
            val key = payloads[0].toString()
            // Partial refresh: only the button layout is rebound
            if ("btn" == key) {
                holder.getView<BtnLayout>(R.id.btn_layout).apply {
                    tvTextClick = { this@GameListAdapter.tvTextClick?.invoke(item) }
                    tvZoneClick = { this@GameListAdapter.tvZoneClick?.invoke(item) }
                    setBtnLayoutState(item, null)
                }
            }
        }
    }

    /**
     * The callbacks are read when a click happens, not when the row binds, so they can be assigned
     * or replaced after the list is shown; while null, clicks do nothing.
     */
    var tvTextClick: ((HomeGameData) -> Unit)? = null
    var tvZoneClick: ((HomeGameData) -> Unit)? = null
}
