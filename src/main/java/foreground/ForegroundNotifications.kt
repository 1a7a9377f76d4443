/*
 * Puts a Service into the foreground with an ongoing, minimum-priority notification, and starts
 * services the way the running Android version requires. On API 26 and later,
 * showForegroundNotification builds a per-service channel and notification through
 * createForegroundNotification; on older versions it passes a bare Notification to
 * startForeground. On 26 and later, startService uses startForegroundService, and the started
 * service must then call startForeground soon, for example through showForegroundNotification.
 * foregroundId is set through updateForegroundId; the notification methods neither read nor write
 * it.
 */
package foreground

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

object ForegroundNotifications {
    var foregroundId: Int? = null

    @JvmStatic
    fun showForegroundNotification(service: Service, desc: String) {
        // A new id is chosen on each call, from 10000 to 999999 inclusive, so it is never the zero
        // id that startForeground rejects.
        val id = (10000..999999).random()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createForegroundNotification(id, service, desc)
        } else {
            service.startForeground(id, Notification())
        }
    }

    @JvmStatic
    fun startService(
        context: Context?,
        intent: Intent?
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With a null context, both branches do nothing because of the safe call.
            context?.startForegroundService(intent)
        } else{
            context?.startService(intent)
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createForegroundNotification(id: Int, service: Service, desc: String) {
        // The channel id comes from the service's simple class name; a class named SyncService
        // gets SyncService_id. Every instance of a class therefore shares one channel, and later
        // calls register the same id again.
        val channelId = "${service::class.java.simpleName}_id"
        val notificationChannel = NotificationChannel(
            channelId,
            service::class.java.simpleName,
            NotificationManager.IMPORTANCE_NONE
        )

        notificationChannel.apply {
            lightColor = Color.BLUE
            lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            setSound(null, null)
        }

        val notificationManager = service.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        notificationManager.createNotificationChannel(notificationChannel)

        val notification = NotificationCompat.Builder(service, channelId)
            .setOngoing(true)
            .setContentTitle(desc)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()

        service.startForeground(
            id,
            notification
        )
    }

    @JvmStatic
    fun updateForegroundId(id: Int) {
        this.foregroundId = id
    }
}
