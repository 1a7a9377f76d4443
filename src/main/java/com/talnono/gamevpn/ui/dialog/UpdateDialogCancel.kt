/*
 * Closes the update dialog by clearing its shared visibility flag.
 */
package com.talnono.gamevpn.ui.dialog

class UpdateDialogCancel : () -> Unit {
    override fun invoke() {
        Dialog.showUpdateDialog.value = false
    }
}
