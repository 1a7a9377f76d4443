/*
 * Runs the dialog's negative-button action if one is set, without hiding the dialog.
 */
package com.talnono.gamevpn.ui

class CommonDialogNegClick(private val infoData: CommonDialogState): () -> Unit {
    override fun invoke() {
        infoData.negBtnClick?.invoke()
    }

}
