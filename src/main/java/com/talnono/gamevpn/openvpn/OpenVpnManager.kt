/*
 * Wires the app to the OpenVPN service: it registers a state listener with VpnStatus, binds
 * OpenVPNService and starts LaunchVPN with a saved profile. State strings from the VPN core are
 * mapped to ConnectionManager states and posted on HomeLiveData. When a connection is reported, a
 * PollingHandler ticks every 2000 ms and raises a shared counter that is published as the
 * connection timer. mService, poll and time are shared state, reset together when the service
 * disconnects and in stopOpenVpn. initOpenVpn creates the notification channel on Android O and
 * later; startOrStopVPN binds the callbacks before it starts the launch activity.
 */
package com.talnono.gamevpn.openvpn

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.talnono.gamevpn.App
import com.talnono.gamevpn.R
import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.socks5.PollingHandler
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.transToTimeStamp
import com.talnono.gamevpn.openvpn.core.ConnectionStatus
import com.talnono.gamevpn.openvpn.core.IOpenVPNServiceInternal
import com.talnono.gamevpn.openvpn.core.OpenVPNService
import com.talnono.gamevpn.openvpn.core.ProfileManager
import com.talnono.gamevpn.openvpn.core.StatusListener
import com.talnono.gamevpn.openvpn.core.VpnStatus
import com.talnono.gamevpn.tasker.QOSConfig
import kotlin.random.Random

object OpenVpnManager {

    /**
     * Binder proxy to the bound OpenVPNService, set only in onServiceConnected and cleared on
     * disconnect; stopOpenVpn skips the stop call while it is null.
     */
    private var mService: IOpenVPNServiceInternal? = null
    /**
     * The running timer, which is stopped and replaced on each connection report so that only one
     * ticks at a time.
     */
    private var poll: PollingHandler? = null
    /**
     * Ticks since the last connection report, one per 2000 ms poll, so a value of 30 means about a
     * minute connected.
     */
    private var time = 0


    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            logD("onOpenVpnServiceConnected", "openvpn")
            mService = IOpenVPNServiceInternal.Stub.asInterface(service)
        }

        // Losing the service also tears down the timer and clears the counter, so a later
        // connection starts counting from zero.
        override fun onServiceDisconnected(arg0: ComponentName) {
            logD("onOpenVpnServiceDisconnected", "openvpn")
            poll?.stop()
            poll = null
            time = 0
            mService = null
        }
    }

    /**
     * Added to VpnStatus in bindCallBack and removed in removeCallBack; it turns core events into
     * UI state.
     */
    private val stateCallback = object : VpnStatus.StateListener {
        override fun updateState(
            state: String?,
            logmessage: String?,
            localizedResId: Int,
            level: ConnectionStatus?,
            Intent: Intent?
        ) {
            logD("updateState2 $state", "openvpn")
            // Any other string, or null, leaves the posted state unchanged; EXITING and
            // DISCONNECTED both map to Stopped, and every in-progress phase maps to Connecting.
            when (state) {
                "DISCONNECTED" -> changeState(ConnectionManager.ConnectionState.Stopped)
                "CONNECTED" -> changeState(ConnectionManager.ConnectionState.Connected)
                "RECONNECTING" -> changeState(ConnectionManager.ConnectionState.Connecting)
                "EXITING" -> changeState(ConnectionManager.ConnectionState.Stopped)

                "GET_CONFIG" -> changeState(ConnectionManager.ConnectionState.Connecting)
                "CONNECTING" -> changeState(ConnectionManager.ConnectionState.Connecting)
                "AUTH" -> changeState(ConnectionManager.ConnectionState.Connecting)
                "WAIT" -> changeState(ConnectionManager.ConnectionState.Connecting)
            }

        }

        // Each connection report restarts the timer from zero and posts zero at once, so the UI
        // resets before the first tick.
        override fun setConnectedVPN(uuid: String?) {
            logD("setConnectedVPN", "openvpn")
            poll?.stop()
            time = 0
            HomeLiveData.timerCount = time
            HomeLiveData.timerLiveData.postValue(time)
            // 98777899 marks "entered game", 98777898 marks "not in game"
            poll = PollingHandler.start(period = 2000) { _ ->
                time++
                val userInfo = UserInfo
                // Both marker branches need the counter to equal the marker exactly; the QoS start
                // also needs a QoS IP and a stop time already in the past.
                if (userInfo.acQosIp.isNotEmpty() && userInfo.acQosStopTime < System.currentTimeMillis() && time == 98777899) {
                    logD(
                        "QOSConfig startQos ENTER_GAME_STATUS success stoptime:${
                            transToTimeStamp(
                                userInfo.acQosStopTime
                            )
                        }", "qos"
                    )
                    // QoS starts only in MODE_QOS; in other modes the marker is just logged.
                    if (userInfo.userAccMode == AccelerateActivity.MODE_QOS) {
                        QOSConfig.startQos(userInfo.acQosIp, null)
                    } else {
                        logD("QOSConfig startQos ENTER_GAME_STATUS not qos mode", "qos")
                    }
                } else if (userInfo.acQosStopTime != -1L && time == 98777898) {
                    logD("QOSConfig stopQos NOT_IN_GAME_STATUS ", "qos")
                    QOSConfig.stopQos()
                } else if (time != 98777899 && time != 98777898) {
                    HomeLiveData.timerCount = time
                    HomeLiveData.timerLiveData.postValue(time)
                    userInfo.acIsConnected = true
                    HomeLiveData.connectionState = ConnectionManager.ConnectionState.Connected
                    logD("openvpn time : $time")
                }
            }
        }
    }

    /**
     * The StatusListener is initialised with the given context; the channel is created only on O
     * and later, where NotificationChannel exists.
     */
    fun initOpenVpn(app: Context) {
        val strListener = StatusListener()
        strListener.init(app)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels(app)
        }
    }

    /**
     * Only starts a VPN, and does nothing while VpnStatus reports one active; stopping goes
     * through stopOpenVpn.
     */
    fun startOrStopVPN(profile: VpnProfile?, context: Context) {
        logD("VpnStatus.isVPNActive() : ${VpnStatus.isVPNActive()}", "openvpn")
        if (!VpnStatus.isVPNActive()) {
            // The listener and the binding are set up before the launch activity starts, so early
            // state changes reach stateCallback.
            bindCallBack(App.CONTEXT)
            startVPN(profile, context)
        }
    }


    /**
     * The profile is saved first so that LaunchVPN can find it by the UUID extra; a null profile
     * or UUID makes the extra the text "null".
     */
    private fun startVPN(profile: VpnProfile?, context: Context) {
        logD("startVPN  ${profile?.uuid}", "openvpn")
        val pm = getPM(context)
        pm?.saveProfile(context, profile)
        val startLaunchVPN = Intent(context, LaunchVPN::class.java)
        startLaunchVPN.putExtra("com.talnono.gamevpn.openvpn.shortcutProfileUUID", profile?.uuid.toString())
        startLaunchVPN.action = Intent.ACTION_MAIN
        context.startActivity(startLaunchVPN)
    }

    fun getPM(context: Context): ProfileManager? {
        return ProfileManager.getInstance(context)
    }


    /**
     * Channel "openvpn_bg" at minimum importance, with no lights or sound; creating a channel
     * whose id already exists does not add a second one.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationChannels(mContext: Context) {
        val mNotificationManager =
            mContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name: CharSequence = mContext.getString(R.string.channel_name_background)
        val mChannel =
            NotificationChannel("openvpn_bg", name, NotificationManager.IMPORTANCE_MIN)
        mChannel.enableLights(false)
        mChannel.lightColor = Color.BLUE
        mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        mChannel.setSound(null, null)
        mNotificationManager.createNotificationChannel(mChannel)
    }

    /**
     * postValue works from any thread; if several states are posted before the main thread runs,
     * only the last is delivered.
     */
    internal fun changeState(toState: ConnectionManager.ConnectionState) {
        HomeLiveData.vpnStateLiveData.postValue(toState)
    }


    /**
     * Only the intent is built from the given context; the binding always uses App.CONTEXT, and
     * each call adds the listener and binds again.
     */
    fun bindCallBack(context: Context) {
        val icsopenvpnService = Intent(context, OpenVPNService::class.java)
        icsopenvpnService.action = "com.talnono.gamevpn.openvpn.START_SERVICE"
        VpnStatus.addStateListener(stateCallback)
        App.CONTEXT.bindService(icsopenvpnService, mConnection, Context.BIND_AUTO_CREATE)
    }

    fun removeCallBack() {
        VpnStatus.removeStateListener(stateCallback)
    }

    /**
     * The timer is cleared first, so it is reset even when no service is bound and the stop call
     * is skipped.
     */
    fun stopOpenVpn() {
        poll?.stop()
        poll = null
        time = 0
        mService?.stopVPN(false)
    }

    /**
     * Each call picks a random notification id from 10000 to 999999 inclusive; below O a blank
     * Notification is enough to go foreground.
     */
    @JvmStatic
    fun setForegroundService(vpn: Service) {
        val id = (10000..999999).random(Random)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground(id, vpn, "正在加速中...")
        } else
            vpn.startForeground(id, Notification())
    }

    /**
     * The channel is named after the service class, so a class named OpenVPNService gets the
     * channel id "OpenVPNService_id"; tapping the notification opens GameMainVpActivity.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun startMyOwnForeground(id: Int, vpn: Service, title: String) {
        val NOTIFICATION_CHANNEL_ID = vpn.javaClass.simpleName + "_id"
        val channelName = vpn.javaClass.simpleName
        val chan = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            channelName, NotificationManager.IMPORTANCE_NONE
        )
        chan.lightColor = Color.BLUE
        chan.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

        chan.setSound(null, null)

        val manager = vpn.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(chan)

        val notificationBuilder = NotificationCompat.Builder(vpn, NOTIFICATION_CHANNEL_ID)
        val notification = notificationBuilder.setOngoing(true)
            .setSmallIcon(R.mipmap.ic_add)
            .setContentTitle(title)
            .setContentIntent(PendingIntent.getActivity(vpn, 0, Intent(vpn, GameMainVpActivity::class.java), PendingIntent.FLAG_UPDATE_CURRENT))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_SERVICE)
            .build()
        vpn.startForeground(id, notification)
    }

}
