/*
 * Guide visibility listener that, on dismiss, turns off UserInfo.guideMode and shows the
 * fragment's acceleration dialog if the shared flag asks for it.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.widget.guideview.GuideBuilder.OnVisibilityChangedListener
import kotlin.jvm.internal.Ref

class GuideVisibilityListener(
    private val showDialog: Ref.BooleanRef,
    private val fragment: AccelerateNewFragment
) : OnVisibilityChangedListener {
    override fun onShown() {

    }

    override fun onDismiss() {
        UserInfo.guideMode = false
        // showDialog is a Ref, so a value set after this listener was built is still seen here.
        if (showDialog.element) {
            fragment.showAcDialog()
        }
    }
}
