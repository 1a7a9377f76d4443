/*
 * Runs the optional negative-button action, then hides the dialog even when no action is set.
 */
package com.talnono.gamevpn.ui

import androidx.compose.runtime.MutableState

class CommonDialogNegDismiss(private val infoData: CommonDialogState,private val showDialog:MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        infoData.negBtnClick?.invoke()
        showDialog.value = false
    }
}
