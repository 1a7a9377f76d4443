/*
 * Keeps one service notification whose builder and manager live in top-level vars.
 * showServiceNotification creates the channel, posts the first notification and stores both
 * objects. updateNotification rewrites the title and text on the stored builder and reposts under
 * the same id, and cancelNotification removes it. Until showServiceNotification has run on API 26
 * or later, manager is null and the other two functions do nothing.
 */
package app.download2

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.fragment.app.FragmentActivity
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R

/**
 * notify and cancel share this id, so each post replaces the previous notification.
 */
const val NOTIFICATION_ID = 33445512

@SuppressLint("StaticFieldLeak")
var builder: NotificationCompat.Builder? = null

@SuppressLint("StaticFieldLeak")
var manager: NotificationManagerCompat? = null

@SuppressLint("StaticFieldLeak")
val channelId = "112223343"

fun showServiceNotification(service: FragmentActivity) {
    // NotificationChannel needs API 26, and the whole body sits inside this check, so older
    // devices post nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel =
            NotificationChannel(channelId, "游戏加速", NotificationManager.IMPORTANCE_DEFAULT)
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        // A null sound keeps the channel silent despite its default importance.
        channel.setSound(null, null)
        val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
        val pendingIntent =
            TaskStackBuilder.create(service).run {
                addNextIntentWithParentStack(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("accelapp://www.accel-app.example/acc"),
                        service,
                        MainActivity::class.java
                    )
                )
                getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        builder =
            NotificationCompat.Builder(service, channelId)
                .setSmallIcon(R.mipmap.T0)
                .setContentTitle("正在加速中...")
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setAutoCancel(true)
        manager = NotificationManagerCompat.from(service)
        manager?.notify(NOTIFICATION_ID, builder!!.build())
    }
}

/**
 * Null titles and hints are accepted. The !! runs only when manager is set, because the safe call
 * skips evaluating its arguments, and manager is only ever assigned together with builder.
 */
fun updateNotification(title: String? = "", hint: String? = "") {
    builder?.setContentTitle(title)
    builder?.setContentText(hint)
    manager?.notify(NOTIFICATION_ID, builder!!.build())
}

fun cancelNotification() {
    manager?.cancel(NOTIFICATION_ID)
}
