/*
 * Invoking sets the passed dialog flag to true, which shows that dialog.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

class ShowDialogAction(private val showDialog: MutableState<Boolean>) : () -> Unit{
    override fun invoke() {
        showDialog.value = true
    }
}
