package com.talnono.gamevpn.game.utils.push

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import com.talnono.gamevpn.game.utils.logD
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.api.UPushRegisterCallback

/**
 * Umeng push setup: preInit early on the main thread, init (which registers the device) off it,
 * and the per-screen options once the home screen is up.
 */
object PushHelper {

    fun preInit(context: Context) {
        UMConfigure.preInit(context, PushConstants.APP_KEY, PushConstants.CHANNEL)
    }

    fun init(context: Context) {
        UMConfigure.init(
            context, PushConstants.APP_KEY, PushConstants.CHANNEL,
            UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET
        )
        PushAgent.getInstance(context).register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                "push register success deviceToken:$deviceToken".logD()
            }

            override fun onFailure(errCode: String, errDesc: String) {
                "push register failure code:$errCode desc:$errDesc".logD()
            }
        })
    }

    /**
     * 应用在前台时也展示通知
     */
    fun pushAdvancedFunction(context: Context) {
        PushAgent.getInstance(context).setNotificationOnForeground(true)
    }

    /**
     * Push is set up only in the main process, whose name is the package name.
     */
    fun isMainProcess(context: Context): Boolean {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val pid = Process.myPid()
        return am.runningAppProcesses?.any { it.pid == pid && it.processName == context.packageName } ?: true
    }
}
