/*
 * Renders a single-select list of categories. Each row shows its tag name and is styled by its
 * isSelected flag. A click clears the previously selected row and then marks the clicked one.
 */
package com.talnono.gamevpn.game.ui.games.categorynew

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.talnono.gamevpn.R

class CategoryNewAdapter : BaseQuickAdapter<CategoryData, BaseViewHolder>(R.layout.item_category_new){
    /**
     * 上一次 选中的 position
     */
    private var prePosition = -1

    override fun convert(holder: BaseViewHolder, item: CategoryData) {
        val tvCategory = holder.getView<TextView>(R.id.tv_category)
        tvCategory.text = item.category.name
        if(item.isSelected){
            // Binding a selected row records its position, so prePosition only becomes known once
            // that row has been drawn.
            prePosition = getItemPosition(item)
            tvCategory.setBackgroundResource(R.drawable.shape_edit_bg)
            tvCategory.setTextColor(Color.parseColor("#FFFFFF"))
        }else{
            tvCategory.background = null
            tvCategory.setTextColor(Color.parseColor("#666666"))
        }
    }

    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
        // The checks skip the clearing step when nothing was selected yet or the list has shrunk;
        // for example, prePosition 5 with 3 items is ignored.
        if(prePosition != -1 && prePosition < data.size){
            data[prePosition].isSelected = false
            notifyItemChanged(prePosition)
        }

        data[position].isSelected = true
        notifyItemChanged(position)
    }

}
