/*
 * Supplies RecyclerView item offsets from fixed pixel values. Each decoration decides per item,
 * from its adapter position, which gaps to add, and RecyclerView applies them around the item's
 * view during layout. In the list decorations, gaps between items come only from top offsets, so
 * every gap sits above an item.
 */
package com.talnono.gamevpn.game.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 第一项上方留spaceTopPx，其余每项上方留spaceBetweenPx
 */
class SpacesItemTopDecoration(private val spaceTopPx: Int, private val spaceBetweenPx: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // RecyclerView.NO_POSITION (-1) is not 0, so such a view gets spaceBetweenPx.
        outRect.top = if (parent.getChildAdapterPosition(view) == 0) spaceTopPx else spaceBetweenPx
    }
}

/**
 * 同SpacesItemTopDecoration，最后一项下方再留spaceBottomPx
 */
class SpacesItemTopBottomDecoration(
    private val spaceTopPx: Int,
    private val spaceBetweenPx: Int,
    private val spaceBottomPx: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = if (position == 0) spaceTopPx else spaceBetweenPx
        // With itemCount 5, only position 4 gets the bottom gap; state.itemCount is the count at
        // the current layout pass.
        if (position == state.itemCount - 1) outRect.bottom = spaceBottomPx
    }
}

/**
 * 四周都留space
 */
class SpaceItemDecorationAll(private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}

/**
 * 网格间距：列间距columnSpacing在各列间均分，第一行以外的每行上方留rowSpacing
 */
class GridSpaceItemDecoration(
    private val spanCount: Int,
    private val rowSpacing: Int,
    private val columnSpacing: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        // Worked example with spanCount 3 and columnSpacing 30: the columns get left/right offsets
        // of 0/20, 10/10 and 20/0, so every item gives up 20px and each gap between neighbours
        // adds up to 30.
        outRect.left = column * columnSpacing / spanCount
        outRect.right = columnSpacing - (column + 1) * columnSpacing / spanCount
        if (position >= spanCount) outRect.top = rowSpacing
    }
}
