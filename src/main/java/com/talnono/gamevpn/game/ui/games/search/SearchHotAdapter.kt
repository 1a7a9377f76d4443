/*
 * Binds HomeGameData items into hot-search rows, each with a rounded logo, a name and a BtnLayout
 * whose taps call tvTextClick or tvZoneClick with that row's item. Full binds go through
 * convert(holder, item); a partial bind whose first payload is "btn" refreshes only the BtnLayout,
 * and any other payload changes nothing.
 */
package com.talnono.gamevpn.game.ui.games.search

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

class SearchHotAdapter : BaseQuickAdapter<HomeGameData, BaseViewHolder>(R.layout.item_search_hot) {

    /**
     * These are assigned by the owner; a null value turns the matching button tap into a no-op.
     */
    var tvTextClick: ((HomeGameData) -> Unit)? = null
    var tvZoneClick: ((HomeGameData) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: HomeGameData) {
        holder.getView<ImageView>(R.id.ivHotGameImg).load(item.logo) {
            error(R.drawable.ic_game_default)
            placeholder(R.drawable.ic_game_default)
            // The corner radius is 12 dp converted to pixels, and the default game icon shows
            // while loading and on failure.
            transformations(RoundedCornersTransformation(dp2px(12).toFloat()))
        }
        holder.getView<TextView>(R.id.tvHotGameName).text = item.zh_name
        val btnLayout = holder.getView<BtnLayout>(R.id.btnLayout)
        // These are reassigned on each bind so that a recycled row forwards the item it now shows.
        btnLayout.tvTextClick = { tvTextClick?.invoke(item) }
        btnLayout.tvZoneClick = { tvZoneClick?.invoke(item) }
        btnLayout.setBtnLayoutState(item, null)
    }

    override fun convert(holder: BaseViewHolder, item: HomeGameData, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            convert(holder, item)
        } else {
            // "btn" payload rebinds only the button layout
            if ("btn" == payloads[0].toString()) {
                val btnLayout = holder.getView<BtnLayout>(R.id.btnLayout)
                btnLayout.tvTextClick = { tvTextClick?.invoke(item) }
                btnLayout.tvZoneClick = { tvZoneClick?.invoke(item) }
                btnLayout.setBtnLayoutState(item, null)
            }
        }
    }
}
