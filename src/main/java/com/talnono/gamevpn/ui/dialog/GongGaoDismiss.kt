/*
 * Singleton dismiss handler that hides the dialog by clearing Dialog.showGongGaoDialog.
 */
package com.talnono.gamevpn.ui.dialog

object GongGaoDismiss : () -> Unit {
    override fun invoke() {
        Dialog.showGongGaoDialog.value = false
    }
}
