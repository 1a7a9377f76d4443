/*
 * Closes a dialog by setting the shared showDialog flag to false and doing nothing else.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.runtime.MutableState

class GologinClose(private val showDialog: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
