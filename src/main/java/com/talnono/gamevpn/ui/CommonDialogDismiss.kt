/*
 * A dismiss callback that only hides the dialog by clearing its shared visibility state.
 */
package com.talnono.gamevpn.ui

import androidx.compose.runtime.MutableState

class CommonDialogDismiss(private val showDialog:MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }

}
