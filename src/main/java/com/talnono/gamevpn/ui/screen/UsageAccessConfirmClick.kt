/*
 * Confirm handler for the usage-access dialog: it opens the system usage-access settings through
 * the activity's launcher and then hides the dialog.
 */
package com.talnono.gamevpn.ui.screen

import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.MutableState
import com.talnono.gamevpn.MainActivity

class UsageAccessConfirmClick(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        val reqAppUseLauncher = MainActivity.Companion.reqAppUseLauncher
        // A null launcher skips the launch silently.
        reqAppUseLauncher?.launch(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        showDialog.value = false
    }
}
