/*
 * Runs the optional positive-button action, then hides the dialog even when no action is set.
 */
package com.talnono.gamevpn.ui

import androidx.compose.runtime.MutableState

class CommonDialogPosClick(private val infoData: CommonDialogState,private val showDialog:MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        infoData.posBtnClick?.invoke()
        showDialog.value = false
    }

}
