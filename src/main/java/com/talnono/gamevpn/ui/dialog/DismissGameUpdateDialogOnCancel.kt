/*
 * Same effect as DismissGameUpdateDialog: clears showGameUpdateDialog on cancel.
 */
package com.talnono.gamevpn.ui.dialog

object DismissGameUpdateDialogOnCancel : () -> Unit {
    override fun invoke() {
        Dialog.showGameUpdateDialog.value = false
    }

}
