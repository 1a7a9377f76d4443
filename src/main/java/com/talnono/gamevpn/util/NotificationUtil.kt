/*
 * Keeps one acceleration-status notification in module-level state. initAccNotification creates a
 * silent channel and builds the notification, whose tap opens MainActivity over its parent stack,
 * then posts it. updateAccNotification edits the title and text on that same builder and reposts
 * it under the same ID, which replaces the shown notification. closeAccNotification cancels it.
 * updateAccNotification dereferences the builder with !!, so initAccNotification must have run
 * first.
 */
package com.talnono.gamevpn.util

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.Builder
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.R

/**
 * A fixed ID lets update and close reach the notification that init posted.
 */
private const val NOTIFICATION_ID = 33445512

/**
 * The builder is kept between calls, so an update changes only the title and text and keeps the
 * icon, intent and priority.
 */
@SuppressLint("StaticFieldLeak")
private var notification: Builder? = null

@SuppressLint("StaticFieldLeak")
private val notificationChannelId = "112223343"

@SuppressLint("StaticFieldLeak")
private var notificationManager: NotificationManagerCompat? = null

fun initAccNotification(service: FragmentActivity) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Android O added channels, so below that release the whole body is skipped and the
        // builder and manager stay null.
        val channel = NotificationChannel(
            notificationChannelId,
            "游戏加速",
            NotificationManager.IMPORTANCE_DEFAULT
        ).apply {
            lightColor = Color.BLUE
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            // Passing a null sound makes the channel's notifications silent.
            setSound(null, null)
        }
        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        val uri = "accapp://www.accapp.example/acc".toUri()
        val intent = Intent(Intent.ACTION_VIEW, uri, service, MainActivity::class.java)
        // The TaskStackBuilder adds MainActivity's parent stack, so Back from the opened screen
        // follows that hierarchy instead of leaving the app.
        val pendingIntent = TaskStackBuilder.create(service).run {
            addNextIntentWithParentStack(intent)
            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        notification = Builder(service, "$notificationChannelId")
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentTitle("正在加速中...")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setAutoCancel(true)
        notificationManager = NotificationManagerCompat.from(service)
        notificationManager?.notify(
            NOTIFICATION_ID,
            notification!!.build()
        )
    }
}

/**
 * The default arguments are empty strings, and an explicit null clears that field of the builder.
 */
fun updateAccNotification(title: String? = "", content: String? = "") {
    notification?.setContentTitle(title)
    notification?.setContentText(content)
    notificationManager?.notify(
        NOTIFICATION_ID,
        notification!!.build()
    )
}

fun closeAccNotification() {
    notificationManager?.cancel(NOTIFICATION_ID)
}
