/*
 * Hides the low-storage dialog by clearing its shared visibility flag.
 */
package com.talnono.gamevpn.ui

//关闭空间不足对话框
object NoSpaceTipsDismiss : () -> Unit{
    override fun invoke() {
        showNoSpaceDialogState.value = false
    }
}
