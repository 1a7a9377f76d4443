/*
 * Turns a broadcast's Settings into service control: if the profile exists it becomes current,
 * then the service is started or stopped as switchOn asks.
 */
package com.talnono.gamevpn.tasker

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.talnono.gamevpn.Core
import com.talnono.gamevpn.database.ProfileManager

class ActionListener : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val settings = Settings.fromIntent(intent)
        val hasProfile = ProfileManager.getProfile(settings.profileId) != null

        if (hasProfile) Core.switchProfile(settings.profileId)

        if (settings.switchOn) {
            Core.startService()
            // Reload only after a switch, so a running service picks up the new profile.
            if (hasProfile) Core.reloadService()
        } else {
            Core.stopService()
        }
    }
}
