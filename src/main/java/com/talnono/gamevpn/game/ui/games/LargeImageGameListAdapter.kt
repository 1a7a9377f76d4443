/*
 * Binds each HomeGameData item into an item_game_list_2 row: a rounded logo background, a large
 * cover image, a title, up to three colored tag chips and a BtnLayout action area. The three click
 * callbacks live in nullable fields that the caller sets. Each listener reads its field only when
 * the click happens, so a callback set after binding still takes effect. A "btn" payload rebinds
 * only the button area and leaves the images, title and tags as they are.
 */
package com.talnono.gamevpn.game.ui.games

import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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

class LargeImageGameListAdapter : BaseQuickAdapter<HomeGameData, BaseViewHolder>(R.layout.item_game_list_2) {

    /**
     * A null field makes the matching click do nothing, because each listener uses a safe call.
     */
    private var tvTextClick: ((homeData: HomeGameData) -> Unit?)? = null
    private var tvZoneClick: ((homeData: HomeGameData) -> Unit?)? = null
    private var ivLargeImageClick: ((homeData: HomeGameData) -> Unit?)? = null

    override fun convert(holder: BaseViewHolder, item: HomeGameData) {

        holder.getView<ImageView>(R.id.iv_background).load(item.logo) {
            placeholder(R.drawable.place_holder)
            error(R.drawable.place_holder)
            transformations(RoundedCornersTransformation(12.dp2px().toFloat()))
        }

        holder.getView<ImageView>(R.id.iv_large_image).load(item.game_cover_url) {
            transformations(RoundedCornersTransformation(4.dp2px().toFloat()))
        }

        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tempName = tvTitle.text.toString()
        // The title is set only when it differs from the text the recycled view already shows. The
        // string template turns a null zh_name into "null" for this comparison.
        if (!tempName.contentEquals("${item.zh_name}"))
            tvTitle.text = item.zh_name

        // Only the first three tags are shown
        val vTagHolder = holder.getView<LinearLayout>(R.id.iv_tag)
        // Rows are recycled, so chips from an earlier bind must be removed first or they would
        // pile up. Null tags are skipped but still use up an index. For example, tags [null, A, B,
        // C] show A and B with bg_tag_02 and bg_tag_03, and C at index 3 is dropped.
        vTagHolder.removeAllViews()
        item.tags?.forEachIndexed { index, tag ->
            if (index <= 2 && tag != null) {
                val label = "${tag.name}"
                vTagHolder.addView(getTagView(label, index))
            }
        }

        val vButtonHolder = holder.getView<BtnLayout>(R.id.button_holder)
        vButtonHolder.tvTextClick = {
            tvTextClick?.invoke(item)
        }
        vButtonHolder.tvZoneClick = {
            tvZoneClick?.invoke(item)
        }
        holder.getView<ImageView>(R.id.iv_large_image).setOnClickListener {
            ivLargeImageClick?.invoke(item)
        }
        vButtonHolder.setBtnLayoutState(item, null)
    }

    fun getTvTextClick() = tvTextClick
    fun setTvTextClick(tvTextClick: ((homeData: HomeGameData) -> Unit?)?) {
        this.tvTextClick = tvTextClick
    }

    fun getTvZoneClick() = tvZoneClick
    fun setTvZoneClick(tvZoneClick: ((homeData: HomeGameData) -> Unit?)?) {
        this.tvZoneClick = tvZoneClick
    }

    fun getIvLargeImageClick() = ivLargeImageClick
    fun setIvLargeImageClick(ivLargeImageClick: ((homeData: HomeGameData) -> Unit?)?) {
        this.ivLargeImageClick = ivLargeImageClick
    }


    override fun convert(holder: BaseViewHolder, item: HomeGameData, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            convert(holder, item)
        } else {
            // Only the first payload is checked. A "btn" payload rewires both button callbacks and
            // refreshes the button state. The large-image listener keeps its setup from the last
            // full bind. Any other non-empty payload changes nothing.
            if ("btn" == payloads[0].toString()) {
                val vButtonHolder = holder.getView<BtnLayout>(R.id.button_holder)
                vButtonHolder.tvTextClick = {
                    tvTextClick?.invoke(item)
                }
                vButtonHolder.tvZoneClick = {
                    tvZoneClick?.invoke(item)
                }
                vButtonHolder.setBtnLayoutState(item, null)
            }
        }
    }


    /**
     * Builds one chip 18dp high and at least 40dp wide, with 16dp to the next chip. Index 0, 1 and
     * 2 pick bg_tag_01, bg_tag_02 and bg_tag_03. Any other index leaves the default background,
     * although convert only passes 0 to 2.
     */
    private fun getTagView(text: String, index: Int): TextView {
        val vTag = TextView(context)
        val layoutParams =
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, vTag.dp2px(18))
        layoutParams.rightMargin = vTag.dp2px(16)
        vTag.minWidth = vTag.dp2px(40)
        vTag.layoutParams = layoutParams
        vTag.setPadding(vTag.dp2px(5), 0, vTag.dp2px(5), 0)
        vTag.gravity = Gravity.CENTER
        vTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10F)
        vTag.text = text
        vTag.setTextColor(vTag.resources.getColor(R.color.white))

        when (index) {
            0 -> {
                vTag.background = vTag.resources.getDrawable(R.drawable.bg_tag_01, null)
            }
            1 -> {
                vTag.background = vTag.resources.getDrawable(R.drawable.bg_tag_02, null)
            }
            2 -> {
                vTag.background = vTag.resources.getDrawable(R.drawable.bg_tag_03, null)
            }
        }
        return vTag
    }
}
