/*
 * Closes the first-use guide by clearing the host's showDialog flag and then dismissing the guide
 * in the shared reference, if one was set.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.widget.guideview.Guide
import kotlin.jvm.internal.Ref

class DismissGuideAction(
    private val action: ShowModeFirstAction,
    private val guide: Ref.ObjectRef<Guide>,
) : () -> Unit {
    override fun invoke() {
        action.host.showDialog = false
        guide.element?.dismiss()
    }
}
