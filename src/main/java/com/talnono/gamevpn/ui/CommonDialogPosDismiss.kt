/*
 * Same steps as the positive click: runs the optional positive-button action, then hides the
 * dialog.
 */
package com.talnono.gamevpn.ui

import androidx.compose.runtime.MutableState

class CommonDialogPosDismiss(private val infoData: CommonDialogState,private val showDialog:MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        infoData.posBtnClick?.invoke()
        showDialog.value = false
    }

}
