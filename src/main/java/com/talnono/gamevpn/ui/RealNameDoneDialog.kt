/*
 * Fills the shared dialog state with a success icon and text for completed real-name verification,
 * with an empty negative button text.
 */
package com.talnono.gamevpn.ui

import com.talnono.gamevpn.R

//实名认证成功对话框
object RealNameDoneDialog: (CommonDialogState) -> Unit {
    override fun invoke(commonDialog: CommonDialogState) {
        commonDialog.icon = R.mipmap.ic_dialog_success
        commonDialog.title = "认证成功"
        commonDialog.context = "您已完成实名认证,请放心游戏！"
        commonDialog.posBtnText = "好的"
        commonDialog.negBtnText = ""
    }
}
