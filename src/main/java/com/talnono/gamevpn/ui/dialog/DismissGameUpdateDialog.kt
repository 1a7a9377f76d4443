/*
 * Hides the game update dialog by setting showGameUpdateDialog to false.
 */
package com.talnono.gamevpn.ui.dialog

object DismissGameUpdateDialog: () -> Unit {
    override fun invoke() {
        Dialog.showGameUpdateDialog.value = false
    }

}
