/*
 * Sets an already-verified notice on a CommonDialogState in place, with a success icon, two-line
 * title and positive label, and wires both buttons to the no-op callbacks.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.CommonDialogState

object RealNameDoneTipsView  : (CommonDialogState) -> Unit {
   override fun invoke(state: CommonDialogState) {
       state.apply {
           icon = R.mipmap.ic_dialog_success
           title = "您已完成实名认证,\n请放心游戏！"
           posBtnText = "好的"
           negBtnText = ""
           posBtnClick = RealNameDoneTipsOkClick
           negBtnClick = RealNameDoneTipsCancelClick
       }
    }

}
