/*
 * Confirm handler for the overlay-permission dialog: it opens the system settings screen for
 * drawing over other apps for this package, then hides the dialog.
 */
package com.talnono.gamevpn.ui.screen

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState
import com.talnono.gamevpn.MainActivity

class OverlayPermissionConfirmClick(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // If the launcher is null, nothing opens, but the dialog still closes.
        MainActivity.Companion.reqDrawOverLauncher?.launch(
            Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION).apply {
                data = Uri.parse("package:${MainActivity.Companion.mainActivity?.packageName}")
            }
        )
        showDialog.value = false
    }
}
