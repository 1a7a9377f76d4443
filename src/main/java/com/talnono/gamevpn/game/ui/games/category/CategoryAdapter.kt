/*
 * Binds category rows and keeps exactly one row selected. convert records the position of the
 * selected item in prePosition. A click clears that item, selects the clicked one and refreshes
 * both rows.
 */
package com.talnono.gamevpn.game.ui.games.category

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.hide
import com.talnono.gamevpn.game.utils.show

class CategoryAdapter : BaseQuickAdapter<CategoryData, BaseViewHolder>(R.layout.item_game_cagegory) {
    private var prePosition = -1
    override fun convert(holder: BaseViewHolder, item: CategoryData) {
        val rlGameCategoryRoot = holder.getView<RelativeLayout>(R.id.rlGameCategoryRoot)
        rlGameCategoryRoot.isSelected = item.isSelected

        val ivSelect = holder.getView<View>(R.id.ivSelect)
        if (item.isSelected) {
            // The selected row's index is remembered here so the next click can clear it.
            prePosition = getItemPosition(item)
            ivSelect.show()
        } else {
            ivSelect.hide()
        }


        holder.getView<TextView>(R.id.tvCategoryName).text = item.category.name
    }

    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
        // The bounds check skips clearing when the data has shrunk below the remembered index, and
        // -1 means nothing was selected yet.
        if(prePosition!=-1&&prePosition<data.size) {
            data[prePosition].isSelected = false
            notifyItemChanged(prePosition)
        }

        data[position].isSelected=true
        notifyItemChanged(position)
    }
}
