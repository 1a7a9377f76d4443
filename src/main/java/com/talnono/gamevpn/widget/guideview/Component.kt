package com.talnono.gamevpn.widget.guideview

import android.view.LayoutInflater
import android.view.View

/**
 * A view shown beside the highlighted target of a Guide. anchor says on which side of the target
 * it sits, fitPosition how it is aligned along that side, and the offsets (dp) move it from there.
 */
interface Component {

    fun getView(inflater: LayoutInflater): View

    fun getAnchor(): Int

    fun getFitPosition(): Int

    fun getXOffset(): Int

    fun getYOffset(): Int

    companion object {
        const val ANCHOR_LEFT = 1
        const val ANCHOR_TOP = 2
        const val ANCHOR_RIGHT = 3
        const val ANCHOR_BOTTOM = 4
        const val ANCHOR_OVER = 5

        const val FIT_START = 16
        const val FIT_END = 32
        const val FIT_CENTER = 48
    }
}
