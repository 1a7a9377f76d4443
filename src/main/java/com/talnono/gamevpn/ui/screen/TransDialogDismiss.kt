/*
 * Dismiss callback that hides the dialog by clearing show.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

class TransDialogDismiss(private val show: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        show.value = false
    }

}
