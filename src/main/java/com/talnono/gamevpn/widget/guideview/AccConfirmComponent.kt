/*
 * Builds a Component from layout_guide_confrim whose root, when clicked anywhere, logs and calls
 * clickDismiss; its placement values are constants.
 */
package com.talnono.gamevpn.widget.guideview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.utils.click
import com.talnono.gamevpn.game.utils.logD

class AccConfirmComponent : Component {
    override fun getAnchor(): Int {
        return 2
    }

    override fun getFitPosition(): Int {
        return 32
    }

    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return -194
    }

    override fun getView(inflater: LayoutInflater): View {
        val dialogRoot = inflater.inflate(R.layout.layout_guide_confrim, null) as RelativeLayout
        // Set explicitly because inflating with a null parent leaves the root without layout
        // params.
        dialogRoot.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)

        dialogRoot.click {
            logD("我知道了")
            clickDismiss.invoke()
        }

        return dialogRoot
    }

    /**
     * Defaults to a no-op; it is read on each click, so assigning it after getView still takes
     * effect.
     */
    var clickDismiss: () -> Unit = {}
}
