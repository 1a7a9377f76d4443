/*
 * Hides the loading dialog by clearing its state flag on Dialog.
 */
package com.talnono.gamevpn.ui.dialog

object HideLoadingDialogAction : () -> Unit {
    override fun invoke() {
        Dialog.showLoadingLocalAppDialog.value = false
    }
}
