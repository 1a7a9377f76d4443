/*
 * Binds each HomeGameData into an item_game_horizontal_2 row and supports load-more paging. The
 * full bind loads the logo with Coil, fills the title and a space-joined tag line, and wires the
 * row's BtnLayout so its clicks reach the adapter-level callbacks. A partial bind with a "btn"
 * payload refreshes only the button layout, so the image is not reloaded.
 */
package com.talnono.gamevpn.game.ui.games.category

import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.db.HomeGameData
import com.talnono.gamevpn.game.utils.dp2px
import com.talnono.gamevpn.game.utils.setBtnLayoutState
import com.talnono.gamevpn.widget.BtnLayout

class CategoryMoreListAdapter : BaseQuickAdapter<HomeGameData, BaseViewHolder>(R.layout.item_game_horizontal_2), LoadMoreModule {

    /**
     * Read when a click happens rather than at bind time, so rows that are already bound use
     * whatever lambda is set now.
     */
    var tvTextClick: ((HomeGameData) -> Unit)? = null
    var tvZoneClick: ((HomeGameData) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: HomeGameData) {
        val imageView = holder.getView<ImageView>(R.id.ivBackground)
        imageView.apply {
            // Placeholder and error share one gray shape, and corners are rounded by 12dp
            // converted to pixels.
            val imageLoader = Coil.imageLoader(context)
            val request = ImageRequest.Builder(context)
                .data(item.logo)
                .target(this)
                .error(R.drawable.shape_gray_placeholder)
                .placeholder(R.drawable.shape_gray_placeholder)
                .transformations(RoundedCornersTransformation(12.dp2px().toFloat()))
                .build()
            imageLoader.enqueue(request)
        }
        holder.getView<TextView>(R.id.tvTitle).apply {
            // Setting the selected state lets a TextView with marquee ellipsizing scroll a long
            // title.
            isSelected = true
            text = item.zh_name
        }
        var tag = ""
        // Each name is followed by one space, so tags "A" and "B" give "A B "; null or empty tags
        // leave the text empty.
        item.tags?.forEach {
            tag = "$tag${it?.name} "
        }
        holder.getView<TextView>(R.id.tvTag).apply {
            text = tag
        }
        val btnLayout = holder.getView<BtnLayout>(R.id.blGame)
        btnLayout.tvTextClick = {
            tvTextClick?.invoke(item)
        }
        btnLayout.tvZoneClick = {
            tvZoneClick?.invoke(item)
        }
        // Updates the button state for this item.
        btnLayout.setBtnLayoutState(item, null)
    }

    /**
     * Empty payloads mean a full rebind. Otherwise only the first payload is checked, and anything
     * other than "btn" leaves the row unchanged.
     */
    override fun convert(holder: BaseViewHolder, item: HomeGameData, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            convert(holder, item)
        } else {
            val stateString = payloads[0]
            if ("btn" == stateString.toString()) {
                val btnLayout = holder.getView<BtnLayout>(R.id.blGame)
                btnLayout.tvTextClick = {
                    tvTextClick?.invoke(item)
                }
                btnLayout.tvZoneClick = {
                    tvZoneClick?.invoke(item)
                }
                btnLayout.setBtnLayoutState(item, null)
            }
        }
    }
}
