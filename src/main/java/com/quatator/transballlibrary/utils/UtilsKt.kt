/*
 * Top-level helpers, exposed to Java under the class name UtilsKt: overlay-permission checks,
 * dp/px conversion, storage-permission requests, starting a service in the foreground, and a
 * TextView builder. checkSuspendedWindowPermission relies on commonROMPermissionCheck, and
 * setForegroundService picks a plain notification before Android O or hands off to
 * startMyOwnForeground, which creates a channel first. Density and overlay checks read
 * AppClient.CONTEXT.
 */
@file:JvmName("UtilsKt")

package com.quatator.transballlibrary.utils

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentActivity

import com.permissionx.guolindev.PermissionX
import com.quatator.transballlibrary.base.AppClient

/**
 * 检查悬浮窗权限
 * @param allGrantedBlock 有权限时回调
 * @param denieBlock 无权限时回调
 */
fun checkSuspendedWindowPermission(
    allGrantedBlock: () -> Unit,
    denieBlock: () -> Unit,
) {
    // Exactly one callback runs, synchronously on the calling thread.
    if (commonROMPermissionCheck()) {
        allGrantedBlock()
    } else {
        denieBlock()
    }
}


fun commonROMPermissionCheck(): Boolean {
    var result = true
    try {
        // canDrawOverlays is static, so it is invoked with a null receiver; if lookup or
        // invocation throws, result stays true and is treated as granted.
        val clazz = Settings::class.java.getDeclaredMethod("canDrawOverlays", Context::class.java)
        result = clazz.invoke(null, AppClient.CONTEXT) as Boolean
    } catch (e: Exception) {}
    return result
}

/**
 * px转dp
 * @param pxValue Int
 * @return Int
 */
fun px2dp(pxValue: Int): Int {
    val scale  = AppClient.CONTEXT.resources.displayMetrics.density
    // Adding 0.5 before toInt rounds to nearest, e.g. 100 px at density 2.75 gives 36.36 + 0.5, so
    // 36.
    return (pxValue / scale + 0.5f).toInt()
}

/**
 * 将dp转为px
 * @param dpValue Int
 * @return Int
 */
fun dp2px(dpValue: Int): Int {
    val scale = AppClient.CONTEXT.resources.displayMetrics.density
    // E.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28.
    return (dpValue * scale + 0.5f).toInt()
}

/**
 * 申请读写存储权限，全部授权时执行allGrantedBlock，否则执行notAllGrantedBlock
 */
fun checkRecordPermission(
    activity: FragmentActivity,
    allGrantedBlock: (() -> Unit)?,
    notAllGrantedBlock: (() -> Unit)?
) {
    // The request completes asynchronously; either callback may be null and is then skipped, and
    // permissions that must be enabled in settings only get a toast.
    PermissionX.init(activity)
        .permissions(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        .onForwardToSettings { _, _ ->
            Utils.toastSafe("您需要去应用程序设置当中手动开启读写权限")
        }
        .request { allGranted, _, _ ->
            if (allGranted) {
                allGrantedBlock?.invoke()
            } else {
                notAllGrantedBlock?.invoke()
            }
        }
}


/**
 * 设置前台服务
 * @param service
 * @param desc
 */
fun setForegroundService(service: Service, desc: String) {
    // Random id in 10000..999999 inclusive, never 0, which startForeground rejects.
    val notificationId  = (10000..999999).random()
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        // Before Android O no channel exists, so an empty Notification is used.
        service.startForeground(notificationId, Notification())
    } else {
        startMyOwnForeground(notificationId, service, desc)
    }
}

/**
 * 创建通知渠道并启动前台服务
 */
@RequiresApi(Build.VERSION_CODES.O)
fun startMyOwnForeground(
    notificationId:Int,
    service: Service,
    foregroundServiceNotification:String) {

    // The channel id is built from the service's class name, so each service class gets its own
    // channel.
    val NOTIFICATION_CHANNEL_ID = service.javaClass.simpleName + "_id"
    val channelName = "gameTrans"
    // IMPORTANCE_NONE, and the null sound below, keep the channel silent.
    val chan = NotificationChannel(
        NOTIFICATION_CHANNEL_ID,
        channelName, NotificationManager.IMPORTANCE_NONE
    )
    chan.lightColor = Color.BLUE
    chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    chan.setSound(null,null)

    val manager =
        service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.createNotificationChannel(chan)

    val notificationBuilder =
        NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID)
    val notification: Notification = notificationBuilder.setOngoing(true)
        .setContentTitle(foregroundServiceNotification)
        .setPriority(NotificationCompat.PRIORITY_MIN)
        .setCategory(Notification.CATEGORY_SERVICE)
        .build()
    // The same id is passed on from setForegroundService.
    service.startForeground(notificationId, notification)
}

// 创建TextView并执行初始化
inline fun Context.TextView(crossinline init: TextView.() -> Unit) = android.widget.TextView(this).apply(init)
