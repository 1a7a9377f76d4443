/*
 * Callback that hides the choose-game dialog by setting Dialog.showChooseGameDialog to false.
 */
package com.talnono.gamevpn.ui.dialog

object ChooseLaunchGameDismiss : () -> Unit {
    override fun invoke() {
        Dialog.showChooseGameDialog.value = false
    }
}
