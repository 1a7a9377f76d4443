/*
 * Click callback that hides a dialog by setting the shared Compose showdialog state to false.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

class TipsDialogDismiss(private val showdialog: MutableState<Boolean>) :( () -> Unit) {
    override fun invoke() {
        showdialog.value = false
    }
}
