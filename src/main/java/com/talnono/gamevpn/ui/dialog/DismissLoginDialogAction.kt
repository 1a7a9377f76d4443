/*
 * Hides a dialog by writing false into the caller-owned MutableState flag.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.runtime.MutableState

class DismissLoginDialogAction(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
