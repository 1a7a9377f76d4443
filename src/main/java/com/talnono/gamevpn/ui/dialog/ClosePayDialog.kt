/*
 * Hides the pay dialog by setting payDialogShowState to false.
 */
package com.talnono.gamevpn.ui.dialog

object ClosePayDialog: () -> Unit {
    override fun invoke() {
        Dialog.payDialogShowState.value = false
    }

}
