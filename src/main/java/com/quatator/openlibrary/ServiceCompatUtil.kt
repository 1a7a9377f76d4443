/*
 * Starts services and puts them in the foreground on both older and newer Android versions. On
 * Android 8.0 (API 26) and later, startService uses startForegroundService, and Android then
 * requires the service to call startForeground soon after. setForegroundService does that with a
 * random notification id. On 8.0 and later it also creates a notification channel for the service
 * and posts an ongoing minimum-priority notification, using iconRes when it is set.
 */
package com.quatator.openlibrary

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
import com.talnono.gamevpn.R

object ServiceCompatUtil {

  /**
   * Small-icon override for the foreground notification; while it is null, the launcher icon is
   * used.
   */
  var iconRes:Int ?= null

  /**
    *
   * Kotlin使用@JvmStatic属性来指示，这个方法即是类的内部
   * 工具方法和常量，又可以作为一个类的静态工具方法
   * 供其他类使用（和Java一样）
   * 一般用@JvmStatic属性都用在伴生对象的方法或常量上
    * @param iconRes Int
    */
  @JvmStatic
  fun setServiceNotificationIcon(iconRes: Int){
    this.iconRes = iconRes
  }

  /**
    * 同样其他封装的工具方法 后面我们不做介绍 都是通过这种添加注解的方式
   * 让其既可以做为一个类的内部静态方法 也可以作为外部的工具类方法
    * @param context Context
    * @param intent Intent
    */
  @JvmStatic
  fun startService(context: Context?, intent: Intent?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      context?.startForegroundService(intent)
    else
      context?.startService(intent)
  }

  /**
   * 使用服务时添加前台服务通知
   * 判断及处理Android 8.0兼容
   * @param service Service
   * @param desc String
   */
  @JvmStatic
  fun setForegroundService(service: Service, desc: String){
    // startForeground needs a non-zero id, and this one is drawn fresh on each call from
    // 10000..999999, both ends included.
    val id = (10000..999999).random()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      startMyOwnForeground(id, service, desc)
    else
      service.startForeground(id, Notification())
  }

  @RequiresApi(Build.VERSION_CODES.O)
  fun startMyOwnForeground(
    id: Int,
    service: Service,
    desc: String
  ) {
    // Channel id and name come from the service's simple class name, so a class GameService gets
    // channel "GameService_id". Calling createNotificationChannel again with an existing id does
    // not create a second channel.
    val NOTIFICATION_CHANNEL_ID = service.javaClass.simpleName+"_id"
    val channelName = service.javaClass.simpleName
    val chan = NotificationChannel(
      NOTIFICATION_CHANNEL_ID,
      channelName, NotificationManager.IMPORTANCE_NONE)
    chan.lightColor = Color.BLUE
    chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
    chan.setSound(null,null)
    val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.createNotificationChannel(chan)

    val notificationBuilder = NotificationCompat.Builder(
      service, NOTIFICATION_CHANNEL_ID)
    notificationBuilder.setSmallIcon(iconRes ?: R.mipmap.ic_launcher)
    val notification: Notification = notificationBuilder.setOngoing(true)
      .setContentTitle(desc)
      .setPriority(NotificationCompat.PRIORITY_MIN)
      .setCategory(Notification.CATEGORY_SERVICE)
      .build()
    service.startForeground(id, notification)
  }

}
