/*
 * Puts a Service into the foreground with a quiet, ongoing notification, and starts services in
 * the way the running Android version requires. startForegroundCompat chooses by API level. From
 * 26 up, startChannelForeground first registers a low-importance channel, then posts the
 * notification on it. Below 26, the notification is built with an empty channel id. Every path
 * reuses NOTIFICATION_ID, so a later call replaces the shown notification rather than adding one.
 * A service launched through startService on 26+ goes through startForegroundService, so it must
 * call startForegroundCompat soon after it starts.
 */
package com.quatator.sockslibrary

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

object ServiceCompatUtil {

	/**
	 * Shared by every startForeground call here, so calling again with a new desc updates the same
	 * notification.
	 */
	const val NOTIFICATION_ID = 10086
	const val CHANNEL_ID = "quatator_vpn_service_v2"

	// 通过 Service 启动前台服务
	@JvmStatic
	fun startForegroundCompat(service: Service, desc: String) {
		if (Build.VERSION.SDK_INT >= 26) {
			startChannelForeground(service, desc)
		} else {
			service.startForeground(NOTIFICATION_ID, buildNotification(service, "", desc))
		}
	}

	@RequiresApi(Build.VERSION_CODES.O)
	fun startChannelForeground(service: Service, desc: String) {
		// Re-creating a channel whose ID already exists does not change its importance or sound,
		// so changing those needs a new CHANNEL_ID.
		val notificationChannel = NotificationChannel(
			CHANNEL_ID, "gameboost", NotificationManager.IMPORTANCE_LOW
		).apply {
			lightColor = Color.BLUE
			lockscreenVisibility = Notification.VISIBILITY_PRIVATE
			setSound(null, null)
		}
		val notificationService =
			service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		notificationService.createNotificationChannel(notificationChannel)
		val notification = buildNotification(service, CHANNEL_ID, desc)
		// FOREGROUND_SERVICE_TYPE_MANIFEST asks for every foreground type the manifest declares
		// for this service.
		if (Build.VERSION.SDK_INT >= 29) {// foregroundServiceType 是 api29 之后提供的功能
			service.startForeground(
				NOTIFICATION_ID,
				notification,
				ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST
			)
		} else {
			service.startForeground(NOTIFICATION_ID, notification)
		}
	}

	fun buildNotification(service: Service, channelId: String, desc: String): Notification {
		// applicationInfo.icon is 0 when the app declares no icon, and setSmallIcon needs a real
		// resource, so the platform default icon is used instead.
		val iconResId = service.applicationInfo.icon.takeIf { it != 0 }
			?: android.R.drawable.sym_def_app_icon
		return NotificationCompat.Builder(service, channelId)
			.setSmallIcon(iconResId)
			.setOngoing(true)
			.setOnlyAlertOnce(true)
			.setShowWhen(false)
			.setContentTitle(desc.takeIf { it.isNotBlank() } ?: "connecting..")
			.setPriority(NotificationCompat.PRIORITY_LOW)
			.setCategory(NotificationCompat.CATEGORY_SERVICE)
			.build()
	}

	@Suppress("DEPRECATION")
	@JvmStatic
	fun startService(context: Context?, intent: Intent?){
		// A null context makes both branches do nothing.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
			context?.startForegroundService(intent)
		}else{
			context?.startService(intent)
		}
	}
}
