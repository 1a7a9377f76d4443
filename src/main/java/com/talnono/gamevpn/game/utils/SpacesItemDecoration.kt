/*
 * Gives each RecyclerView item a right gap and an optional bottom gap, removing the right gap at
 * every countRight-th layout position.
 */
package com.talnono.gamevpn.game.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacesItemDecoration(
    private val right: Int = 0,
    private val bottom: Int? = null,
    private val countRight: Int? = null,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.left = 0
        outRect.right = this.right
        bottom?.let { outRect.bottom = it }
        countRight?.let { countRight ->
            if (countRight > 0) {
                // With countRight 3, positions 0, 3 and 6 get no right gap.
                if ((parent.getChildLayoutPosition(view) % countRight == 0)) {
                    outRect.right = 0
                }
            }
        }
    }
}
