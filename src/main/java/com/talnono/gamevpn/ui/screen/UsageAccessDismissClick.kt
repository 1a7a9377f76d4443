/*
 * Dismiss handler for the usage-access dialog; it only hides the dialog.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

class UsageAccessDismissClick(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
