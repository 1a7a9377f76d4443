/*
 * Wraps permission checks, dp/px conversion, TextView building and foreground-service setup for
 * Android. checkOverlayPermission branches on canDrawOverlays, and requestStoragePermission hands
 * the outcome of a PermissionX request to optional callbacks. startForegroundService picks a
 * random notification id and, from API 26, creates a minimal-importance channel before the service
 * goes to the foreground. Conversions and the overlay check read AppContextHolder.context, which
 * must be set first.
 */
package app.util

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity
import app.repository.AppContextHolder
import com.permissionx.guolindev.PermissionX

object PermissionHelper {

fun checkOverlayPermission(hasPermission: () -> Unit, noPermission: () -> Unit) {
    if (canDrawOverlays()) {
        hasPermission()
    } else {
        noPermission()
    }
}

fun dpToPx(dp: Int): Int {
    val display: DisplayMetrics = AppContextHolder.context.resources.displayMetrics
    // Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5, giving
    // 28 px.
    return ((dp * display.density) + 0.5f).toInt()
}

fun pxToDp(px: Int): Int {
    val metrics = AppContextHolder.context.resources.displayMetrics
    // Float division then the same rounding: 28 px at density 2.75 is about 10.18, giving 10 dp.
    val dp = px / metrics.density
    return (dp + 0.5f).toInt()
}

inline fun Context.createTextView(init: TextView.() -> Unit): TextView {
    val textView = TextView(this)
    // init runs inline with the new TextView as receiver before it is returned.
    init(textView)
    return textView
}

/**
 * 获取读写权限
 */
fun requestStoragePermission(
    activity: FragmentActivity,
    success: (() -> Unit)?,
    fail: (() -> Unit)?,
) {
    // Both storage permissions are asked for together; success runs only when all are granted,
    // otherwise fail, and either may be null. When the user must enable them in settings, only a
    // toast is shown.
    PermissionX.init(activity)
        .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .onForwardToSettings { _, _ ->
            DeviceUtils.showToast("您需要去应用程序设置当中手动开启读写权限")
        }.request { allGranted, grantedList, deniedList ->
            if (allGranted) {
                success?.invoke()
            } else {
                fail?.invoke()
            }
        }
}

fun canDrawOverlays(): Boolean {
    try {
        // Settings.canDrawOverlays is called by reflection; if the lookup or call throws, such as
        // where the method does not exist, the permission is taken as granted.
        val canDrawAny = Settings::class.java.getDeclaredMethod("canDrawOverlays", Context::class.java)
            .invoke(null, AppContextHolder.context) as Boolean
        return canDrawAny
    } catch (_: Exception) {
        return true
    }
}

fun startForegroundService(service: Service, desc: String) {
    // A random id in 10000..999999 inclusive; below API 26 an empty Notification is passed
    // instead.
    val notificationId = (10000..999999).random()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        createForegroundNotification(notificationId, service, desc)
    } else {
        service.startForeground(notificationId, Notification())
    }
}

@RequiresApi(Build.VERSION_CODES.O)
private fun createForegroundNotification(
    notificationId: Int, service: Service, desc: String,
) {
    // One channel per service class, keyed by its simple name plus _id.
    val channelId = "${service.javaClass.simpleName}_id"
    val channelName = "gameTrans"
    // Minimal importance and no sound keep the ongoing notification quiet; the channel is
    // registered before the builder refers to channelId.
    val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_MIN).apply {
        lightColor = Color.BLUE
        lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        setSound(null, null)
    }
    val notificationManager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    notificationManager.createNotificationChannel(channel)
    val notification = NotificationCompat.Builder(service, channelId).setOngoing(true)
        .setContentTitle(desc)
        .setPriority(NotificationCompat.PRIORITY_MIN)
        .setCategory(Notification.CATEGORY_SERVICE)
        .build()
    service.startForeground(notificationId, notification)
}
}
