/*
 * Builds a Component from layout_guide_confrim whose clickable root logs and calls clickDismiss,
 * positioned by constant anchor, fit-position and offsets.
 */
package com.talnono.gamevpn.widget.guideview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD

class ConfirmComponent : Component {
    override fun getAnchor(): Int {
        return 4
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 240
    }

    override fun getView(inflater: LayoutInflater): View {
        val dialogRoot = inflater.inflate(R.layout.layout_guide_confrim, null) as RelativeLayout
        // Wrap-content on both axes, needed since a parentless inflate gives the root no layout
        // params.
        dialogRoot.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialogRoot.click {
            logD("我知道了")
            clickDismiss.invoke()
        }
        return dialogRoot
    }

    /**
     * No-op until assigned; looked up at click time rather than captured when the view is built.
     */
    var clickDismiss: () -> Unit = {}
}
