/*
 * Binds HomeGameData items into paged list rows, each with a rounded logo, a name, a space-joined
 * tag line and a BtnLayout whose two taps are passed to the owner's callbacks with that row's
 * item. A full bind goes through convert(holder, item), while a partial bind with a "btn" payload
 * refreshes only the BtnLayout.
 */
package com.talnono.gamevpn.game.ui.games.morelist

import android.widget.ImageView
import android.widget.TextView
import coil.load
import coil.transform.RoundedCornersTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.dp2px
import com.talnono.gamevpn.game.utils.setBtnLayoutState
import com.talnono.gamevpn.widget.BtnLayout

class MoreListAdapter : BaseQuickAdapter<HomeGameData, BaseViewHolder>(R.layout.item_more_list), LoadMoreModule {

    /**
     * These are set by the owner before rows bind; while one is null, taps on the matching button
     * do nothing.
     */
    var tvTextClick: ((HomeGameData) -> Unit)? = null
    var tvZoneClick: ((HomeGameData) -> Unit)? = null

    init {
        // Registers the name and logo as child-click targets, so the base adapter's child click
        // listener receives their taps.
        addChildClickViewIds(R.id.tvGameName, R.id.ivGameImg)
    }

    override fun convert(holder: BaseViewHolder, item: HomeGameData) {
        holder.getView<ImageView>(R.id.ivGameImg).load(item.logo) {
            error(R.drawable.ic_game_default)
            placeholder(R.drawable.ic_game_default)
            transformations(RoundedCornersTransformation(dp2px(12).toFloat()))
        }
        holder.getView<TextView>(R.id.tvGameName).isSelected = true
        holder.getView<TextView>(R.id.tvGameName).text = item.zh_name
        var tvTag1 = ""
        // Each tag name is followed by a space, so tags A and B give "A B "; a null or empty tag
        // list leaves the tag line blank.
        item.tags?.forEach {
            tvTag1 = "$tvTag1${it?.name} "
        }
        addChildClickViewIds(R.id.tvGameName)
        addChildClickViewIds(R.id.ivGameImg)
        holder.getView<TextView>(R.id.tvTag1).text = tvTag1
        val btnLayout = holder.getView<BtnLayout>(R.id.btnLayout)
        // The lambdas are reassigned on every bind so that a recycled row reports the item it
        // shows now.
        btnLayout.tvTextClick = { tvTextClick?.invoke(item) }
        btnLayout.tvZoneClick = { tvZoneClick?.invoke(item) }
        btnLayout.setBtnLayoutState(item, null)
    }

    override fun convert(holder: BaseViewHolder, item: HomeGameData, payloads: List<Any>) {
        // Only the first payload is checked; any other first payload leaves the row unchanged.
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
