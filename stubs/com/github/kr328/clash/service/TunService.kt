// Stand-in for the Clash VPN service (com.github.kr328.clash.service.TunService), started by
// Clash.kt with startForegroundService and polled through ServiceUtils.isServiceRunning in
// NsPage.kt. Its native core is not part of this build, so a start ends at once and the service is
// never seen running; it first enters the foreground, as a service started that way must.
package com.github.kr328.clash.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.net.VpnService
import android.os.Build

class TunService : VpnService() {
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager::class.java)
                .createNotificationChannel(NotificationChannel(CHANNEL_ID, "VPN", NotificationManager.IMPORTANCE_MIN))
            val notification = Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle("VPN core unavailable")
                .build()
            runCatching { startForeground(NOTIFICATION_ID, notification) }
            stopForeground(STOP_FOREGROUND_REMOVE)
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    private companion object {
        const val CHANNEL_ID = "clash_tun"
        const val NOTIFICATION_ID = 0x7c1a
    }
}
