/*
 * Builds a guide that highlights the network icon in the host fragment's view and shows it when
 * the main activity's current index is 1. The created guide is stored in a Ref holder. When the
 * confirm component's clickDismiss runs, DismissGuideAction reads that holder to clear
 * host.showDialog and dismiss the guide.
 */
package com.talnono.gamevpn.game.ui.accelerate

import android.widget.LinearLayout
import com.talnono.gamevpn.R
import com.talnono.gamevpn.widget.guideview.AcFragmentComponent
import com.talnono.gamevpn.widget.guideview.AccConfirmComponent
import com.talnono.gamevpn.widget.guideview.Guide
import com.talnono.gamevpn.widget.guideview.GuideBuilder
import kotlin.jvm.internal.Ref

class ShowModeFirstAction(
    val host:ShowModeFirstHost,
) {
    fun show(){
        val builder: GuideBuilder = GuideBuilder()
        val dismissComponent =  AccConfirmComponent()
        builder.setTargetView(host.fragment.requireView().findViewById<LinearLayout>(R.id.network_icon))
        builder.setHighTargetCorner(4)
        builder.setHighTargetPadding(0)
        builder.setOutsideTouchable(false) // 设置是否点击外部之后就dismiss
        builder.setAlpha(153)
        // Auto-dismiss is off, so the dismissal path wired here is the confirm component's
        // clickDismiss.
        builder.setAutoDismiss(false)
        builder.setmOnGuideClickListener(com.talnono.gamevpn.game.ui.accelerate.GuideClickListener)
        builder.addComponent(AcFragmentComponent())
        builder.addComponent(dismissComponent)
        builder.setOnVisibilityChangedListener(com.talnono.gamevpn.game.ui.accelerate.GuideVisibilityListener(host.showDialogRef, host.fragment))
        val guideObj = Ref.ObjectRef<Guide>()
        guideObj.element =  builder.createGuide()
        // The guide is created either way but shown only on index 1, and clickDismiss is still
        // assigned below.
        if( ( host.fragment.activity as com.talnono.gamevpn.game.ui.main.GameMainVpActivity).getCurrentIndex() == 1){
            guideObj.element?.show(host.fragment.requireActivity())
        }
        dismissComponent.clickDismiss =
            com.talnono.gamevpn.game.ui.accelerate.DismissGuideAction(this,guideObj)
    }
}
