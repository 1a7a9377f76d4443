/*
 * Sets the icon, title, message and positive-button label on a CommonDialogState in place for a
 * verification-success dialog, leaving its click handlers unchanged.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.CommonDialogState

object RealNameAuthSuccessDialog: ((CommonDialogState) -> Unit ){
    override fun invoke(state: CommonDialogState) {
        state.apply {
            icon = R.mipmap.ic_dialog_success
            title = "认证成功"
            context = "恭喜！您已完成实名认证"
            posBtnText = "好的"
            negBtnText = ""
        }
    }
}
