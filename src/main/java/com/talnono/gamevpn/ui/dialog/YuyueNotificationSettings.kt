/*
 * Opens the system notification settings screen for this app, started from the application
 * context.
 */
package com.talnono.gamevpn.ui.dialog

import android.content.Intent
import android.os.Build
import android.provider.Settings
import com.talnono.gamevpn.App

object YuyueNotificationSettings : () -> Unit {
    override fun invoke() {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, App.CONTEXT.packageName)
        } else {
            // Before 8.0 the package and uid are passed as plain extras, because
            // Settings.EXTRA_APP_PACKAGE exists only from API 26.
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", App.CONTEXT.packageName)
            intent.putExtra("app_uid", App.CONTEXT.applicationInfo.uid)
        }
        // This flag is needed because the activity is started from a non-activity context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        App.CONTEXT.startActivity(intent)
    }
}
