/*
 * Sets a CommonDialogState up as a warning dialog: icon, title and button labels, with the
 * positive button opening customer service and the negative one doing nothing.
 */
package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.R
import com.talnono.gamevpn.ui.CommonDialogState

object NoAppTipsDialogConfig : (CommonDialogState) -> Unit {
    override fun invoke(commonDialog: CommonDialogState) {
        commonDialog.icon = R.mipmap.ic_dialog_warning
        commonDialog.title = "游戏未安装"
        commonDialog.posBtnText = "联系客服"
        commonDialog.negBtnText = "取消"
        commonDialog.posBtnClick = ContactServiceClick
        commonDialog.negBtnClick = CancelClick
    }

}
