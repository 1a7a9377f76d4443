/*
 * Builds a Component from layout_guide_setgame with constant anchor, fit-position and offset
 * values and no click handling of its own.
 */
package com.talnono.gamevpn.widget.guideview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.talnono.gamevpn.R

class SetGameComponent : Component {
    override fun getAnchor(): Int {
        return 4
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return -15
    }

    override fun getYOffset(): Int {
        return 8
    }

    override fun getView(inflater: LayoutInflater): View {
        val dialogRoot = inflater.inflate(R.layout.layout_guide_setgame, null) as RelativeLayout
        // Width matches the parent while height wraps; explicit params are needed because the view
        // was inflated without a parent.
        dialogRoot.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialogRoot
    }
}
