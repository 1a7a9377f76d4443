/*
 * Dismiss handler for the overlay-permission dialog; it only hides the dialog.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState

class OverlayPermissionDismissClick(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
