/*
 * Hides the gift dialog by setting the shared showGetGiftDialog flag to false.
 */
package com.talnono.gamevpn.ui.screen

object CloseGiftDialog : Function0<Unit> {
    override fun invoke() {
        showGetGiftDialog.value = false
    }
}
