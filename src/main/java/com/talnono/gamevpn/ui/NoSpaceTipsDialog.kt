/*
 * Fills the shared dialog state with the low-storage notice, and its only button closes the
 * dialog.
 */
package com.talnono.gamevpn.ui

//空间不足对话框
object NoSpaceTipsDialog: (CommonDialogState) -> Unit {
    override fun invoke(commonDialog: CommonDialogState) {
        commonDialog.title = "手机空间不足"
        commonDialog.context = "手机太挤啦，清理后游戏才可以下载哟"
        commonDialog.posBtnText = "我知道了"
        commonDialog.negBtnText = ""
        commonDialog.posBtnClick =  NoSpaceTipsDismiss
    }
}
