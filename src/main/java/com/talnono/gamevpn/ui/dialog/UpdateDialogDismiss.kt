/*
 * Closes the update dialog on dismiss by clearing its shared flag.
 */
package com.talnono.gamevpn.ui.dialog

class UpdateDialogDismiss : () -> Unit {
    override fun invoke() {
        Dialog.showUpdateDialog.value = false
    }
}
