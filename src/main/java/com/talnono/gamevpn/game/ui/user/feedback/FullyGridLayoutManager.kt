package com.talnono.gamevpn.game.ui.user.feedback

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A grid that measures to all of its rows, for a RecyclerView inside a scrolling page.
 */
class FullyGridLayoutManager(context: Context, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    override fun canScrollVertically(): Boolean = false
}
