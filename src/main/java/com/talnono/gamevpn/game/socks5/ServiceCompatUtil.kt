/*
 * Starts a service and promotes it to the foreground in a way that fits the running Android
 * version. On API 26 and later, startService uses startForegroundService, and the started service
 * must then call setForegroundService so that it posts an ongoing notification. Below API 26,
 * plain startService and an empty Notification are used instead. The small icon can be overridden
 * through setServiceNotificationIcon before the notification is built.
 */
package com.talnono.gamevpn.game.socks5

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity

object ServiceCompatUtil {

    /**
     * Null means the launcher icon is used. It is read only when a notification is built, so a
     * later change does not affect one already shown.
     */
    var iconRes: Int? = null

    @JvmStatic
    fun setServiceNotificationIcon(iconRes: Int) {
        this.iconRes = iconRes
    }

    // 启动服务，兼容到Android8.0及以上
    @JvmStatic
    fun startService(context: Context?, intent: Intent?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.startForegroundService(intent)
        } else {
            context?.startService(intent)
        }


    }

    // 设置前台服务，兼容到Android8.0及以上
    @JvmStatic
    fun setForegroundService(service: Service, desc: String) {
        // Each call draws a fresh random id in 10000..999999, so a second call uses a new id
        // rather than reusing the first.
        val notificationId = (10000..999999).random()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground(notificationId, service, desc)
        } else {
            service.startForeground(notificationId, Notification())
        }
    }


    // 设置前台服务，注意：必须与startForegroundService启动服务方式配对
    @RequiresApi(Build.VERSION_CODES.O)
    private fun startMyOwnForeground(id: Int, service: Service, desc: String) {
        // There is one channel per service class, keyed by its simple name. IMPORTANCE_NONE and a
        // null sound keep the channel silent.
        val channelId = "${service.javaClass.simpleName}_id"

        val importance = NotificationManager.IMPORTANCE_NONE
        val chan = NotificationChannel(
            channelId,
            service.javaClass.simpleName, importance
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = NotificationCompat.VISIBILITY_PRIVATE
        chan.setSound(null, null)

        val manager = (service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        manager.createNotificationChannel(chan)

        val notificationBuilder = NotificationCompat.Builder(service, channelId)
        val notification = notificationBuilder
            .setOngoing(true)
            .setSmallIcon(iconRes ?: R.mipmap.ic_launcher)
            .setContentTitle(desc)
            .setContentIntent(
                PendingIntent.getActivity(
                    service, 0, Intent(
                        service, GameMainVpActivity::class.java
                    ), PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setPriority(Notification.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        service.startForeground(id, notification)
    }
}
