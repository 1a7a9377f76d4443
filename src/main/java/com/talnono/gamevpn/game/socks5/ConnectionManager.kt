/*
 * Starts, binds to, reports on and stops a foreground SOCKS5 VPN service, passing status between
 * the app and the service through a pair of Messengers. startService sends the connection settings
 * as intent extras, and bindService then sends a what=1 message whose replyTo lets the
 * service-side Service record where to push updates. Setting Service.status sends what=1 back,
 * which replyToMessenger turns into BindCallback calls. Every payload travels in a Bundle under
 * KEY_DATA through wrapMsgData and getDataFromMsg. stopService unbinds, asks the service to
 * disconnect, resets the shared fields and also stops OpenVPN when it is active.
 */
package com.talnono.gamevpn.game.socks5

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.Parcelable
import android.os.RemoteException
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ServiceUtils
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.openvpn.OpenVpnManager
import com.talnono.gamevpn.openvpn.core.VpnStatus
import java.io.Serializable

/**
 * 游戏 vpn 管理类
 */
@SuppressLint("HandlerLeak")
object ConnectionManager {
    /**
     * Mutable holder that startService copies field by field into intent extras; tcpPort 9999 and
     * udpPort 8001 are sent unless the caller overwrites them.
     */
    class StartParams {
        /**
         * 服务器ip
         */
        var ip = ""

        /**
         * tcp 端口
         */
        var tcpPort: Int = 9999

        /**
         * udp 端口
         */
        var udpPort: Int = 8001

        /**
         * 用户名
         */
        var username = ""

        /**
         * 密码
         */
        var password = ""

        /**
         * 加速游戏包名
         */
        var allowApp = ""
    }

    /**
     * onStatusChanged receives what=1 payloads parsed as Int, plus SERVICE_STATUS_SERVICE_STOP
     * when the binder dies or disconnects; onTpTimeChanged receives what=2 payloads.
     */
    interface BindCallback {
        fun onStatusChanged(status: Int)
        fun onTpTimeChanged(time: Int)
    }


    /**
     * canStop is true only for Connecting and Connected; the other states take the false default.
     */
    enum class ConnectionState(val canStop: Boolean = false) {
        Idle,
        Connecting(true),
        Connected(true),
        Stopping,
        Stopped
    }

    const val NOT_IN_GAME_STATUS = 98777898
    const val ENTER_GAME_STATUS = 98777899

    /**
     * Single Bundle key shared by wrapMsgData and getDataFromMsg, so both sides must use this same
     * constant.
     */
    private const val KEY_DATA = "key_data"
    /**
     * Status codes are grouped by tens: 10 to 14 run start, connecting, handshake, proxy start,
     * success; 20 to 24 are close, kick off user, admin, other, auth failed; 30 is service stop
     * and 40 is service exception.
     */
    const val SERVICE_STATUS_MASTER_CLOSE =
        2 * 10

    const val SERVICE_STATUS_START =
        1 * 10

    const val SERVICE_STATUS_MASTER_CONNECTING = SERVICE_STATUS_START + 1

    const val SERVICE_STATUS_MASTER_HANDSHAKE = SERVICE_STATUS_MASTER_CONNECTING + 1

    const val SERVICE_STATUS_PROXY_START = SERVICE_STATUS_MASTER_HANDSHAKE + 1

    const val SERVICE_STATUS_SUCCESS = SERVICE_STATUS_PROXY_START + 1

    const val SERVICE_STATUS_MASTER_KICK_OFF_USER = SERVICE_STATUS_MASTER_CLOSE+1

    const val SERVICE_STATUS_MASTER_AUTH_FAILED = SERVICE_STATUS_MASTER_CLOSE + 4

    const val SERVICE_STATUS_MASTER_KICK_OFF_ADMIN = SERVICE_STATUS_MASTER_CLOSE+2

    const val SERVICE_STATUS_MASTER_KICK_OFF_OTHER = SERVICE_STATUS_MASTER_CLOSE+3

    const val SERVICE_STATUS_SERVICE_STOP = 3 * 10

    const val SERVICE_STATUS_SERVICE_EXCEPTION = 4 * 10

   /**
    * Called by stopService, binderDied and onServiceDisconnected; replyToMessenger is kept, so a
    * later bindService reuses it.
    */
   internal fun clear() {
        serviceConnection = null
        messenger = null
        callback = null
    }

    private var callback: BindCallback? = null
    private var serviceConnection: ServiceConnection? = null
    private var messenger: Messenger? = null
    /**
     * Created on first access to the object, and the no-argument Handler takes that thread's
     * Looper, so the first access must come from a thread that has one.
     */
    private var replyToMessenger: Messenger = Messenger(object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    val data = getDataFromMsg(msg)
                    logD("status ： $data")
                    // The payload must print as an integer, for example Int 14 becomes "14" and
                    // then 14.
                    callback?.onStatusChanged(data.toString().toInt())
                }
                2 ->{
                    logD("2 -- ${getDataFromMsg(msg)}")
                    val time = getDataFromMsg(msg)
                    callback?.onTpTimeChanged(time.toString().toInt())
                }

            }
        }
    })

    /**
     * Any exception from starting the service is only logged, so the caller gets no sign of
     * failure.
     */
    fun startService(params: StartParams) {
        logD("service start")
        val intent = Intent(App.CONTEXT, Socks5VpnService::class.java).apply {
            action = "vpn_connect"
            putExtra("ip", params.ip)
            putExtra("tcp_port", params.tcpPort)
            putExtra("udp_port", params.udpPort)
            putExtra("username", params.username)
            putExtra("password", params.password)
            putExtra("", params.allowApp)
        }
        try {
            ContextCompat.startForegroundService(App.CONTEXT, intent)
        } catch (e: Exception) {
            e.message?.let { logD(it) }
        }
    }

    // 停止服务
    fun stopService() {
        logD("stopService")
        // Unbinding comes before the vpn_disconnect intent, and clear() runs even when the try
        // block failed.
        if (ServiceUtils.isServiceRunning(Socks5VpnService::class.java)) {
            try {
                serviceConnection?.let {
                    App.CONTEXT.unbindService(it)
                }
                ContextCompat.startForegroundService(App.CONTEXT , Intent(App.CONTEXT, Socks5VpnService::class.java).setAction("vpn_disconnect"))
            } catch (e: Exception) {
                e.message?.let { logD(it) }
            }
            clear()
        }
        logD("VpnStatus.isVPNActive() ： ${VpnStatus.isVPNActive()}","openvpn")
        // Checked apart from the SOCKS5 service, so OpenVPN is stopped even when that service is
        // not running.
        if (VpnStatus.isVPNActive()) {
            OpenVpnManager.stopOpenVpn()
            OpenVpnManager.removeCallBack()
        }
    }

    // bind service
    fun bindService(callback: BindCallback) {
        // The callback and connection are stored before bindService is called because the call
        // passes serviceConnection with !!.
        ConnectionManager.callback = callback
        ConnectionManager.serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                safeRun {
                    ConnectionManager.messenger = Messenger(binder)
                    safeRun {
                        ConnectionManager.messenger?.let { messenger ->
                            val msg = wrapMsgData(1, "")
                            msg.replyTo = replyToMessenger
                            messenger.send(msg)
                        }
                    }

                    // The inner safeRun means a failed send still lets the death link be
                    // registered; binderDied runs on a binder thread, so the callback is called
                    // there.
                    binder?.linkToDeath(object: IBinder.DeathRecipient{
                        override fun binderDied() {
                            logD("binderDied !!!")
                            safeRun {
                                callback.onStatusChanged(SERVICE_STATUS_SERVICE_STOP)
                                binder.unlinkToDeath(this, 0)
                                clear()
                            }
                        }
                    }, 0)
                }
            }

            // A disconnect is reported to the callback with the same stop code as binder death.
            override fun onServiceDisconnected(name: ComponentName?) {
                callback.onStatusChanged(SERVICE_STATUS_SERVICE_STOP)
                clear()
            }
        }
        // Without BIND_AUTO_CREATE the binding does not create the service; the connection only
        // completes once startService has started it.
        safeRun {
            App.CONTEXT.bindService(
                Intent(App.CONTEXT, Socks5VpnService::class.java).setAction("vpn_bind"),
                    serviceConnection!!,
                Context.BIND_IMPORTANT
            )
        }
    }


    /**
     * Order matters: Bundle is tested before Parcelable and String before Serializable, since each
     * is also the later type. wrapMsgData(1, 14) gives what=1 with key_data=14; null data attaches
     * no Bundle; an unsupported type attaches an empty one.
     */
    fun wrapMsgData(what: Int, data: Any?): Message {
        val message = Message.obtain(null, what)
        data?.let { _data ->
            val bundle = Bundle()
            when (_data) {
                is Byte -> bundle.putByte(KEY_DATA, _data)
                is Char -> bundle.putChar(KEY_DATA, _data)
                is Long -> bundle.putLong(KEY_DATA, _data)
                is Short -> bundle.putShort(KEY_DATA, _data)
                is Float -> bundle.putFloat(KEY_DATA, _data)
                is Int -> bundle.putInt(KEY_DATA, _data)
                is Double -> bundle.putDouble(KEY_DATA, _data)
                is Boolean -> bundle.putBoolean(KEY_DATA, _data)
                is String -> bundle.putString(KEY_DATA, _data)
                is Bundle -> bundle.putBundle(KEY_DATA, _data)
                is Parcelable -> bundle.putParcelable(KEY_DATA, _data)
                is Serializable -> bundle.putSerializable(KEY_DATA, _data)
                else -> {}
            }
            message.data = bundle
        }
        return message
    }

    /**
     * Message.getData creates a Bundle on demand, so in practice null comes back only for a null
     * message, an absent key or a logged exception.
     */
    fun getDataFromMsg(msg: Message?): Any? {
        if (msg?.data == null) {
            return null
        }
        try {
            return msg.data[KEY_DATA]
        } catch (e: Exception) {
            e.message?.let { logD(it) }
        }
        return null
    }



    /**
     * handlerMessenger receives client messages through binder, and sendMessage answers through
     * the last stored replyTo.
     */
    class Service {
        private var replyMessenger: Messenger? = null

        /**
         * The initializer skips the setter; each later assignment mirrors to
         * Socks5VpnService.currentState and sends what=1, which is dropped if no client has sent a
         * message yet.
         */
        var status: Int = 10
            set(status) {
                field = status
                Socks5VpnService.currentState = status
                sendMessage(data = status)
            }

        //service 监听器
        private val handlerMessenger =
            Messenger(object : Handler() {
                override fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    logD("message ： $msg")
                    // Overwritten by every incoming message, so only the latest sender gets
                    // updates, and a message without replyTo stops them.
                    replyMessenger = msg.replyTo
                    when (msg.what) {
                        1 -> {
                            val data = getDataFromMsg(msg)
                            logD("status ： $data")
                            callback?.onStatusChanged(data.toString().toInt())
                        }
                        else -> {
                            logD("error msg, what=${msg.what}")
                        }
                    }
                }
            })

        val binder: IBinder
            get() = handlerMessenger.binder

        /**
         * what=1 reaches onStatusChanged and what=2 reaches onTpTimeChanged on the client; only
         * RemoteException is caught here.
         */
        fun sendMessage(what: Int = 1, data: Any?) {
            logD("replyMessenger=$replyMessenger, msg=$what, data=$data")
            try {
                replyMessenger?.send(wrapMsgData(what, data))
            } catch (e: RemoteException) {
                e.message?.let { logD(it) }
            }
        }
    }
}

// Runs the block and logs any throwable instead of letting it propagate.
fun safeRun(run: () -> Unit) {
    // Catches Errors as well as Exceptions, and a throwable whose message is null is swallowed
    // without a log line.
    try {
        run()
    } catch (e: Throwable) {
        e.message?.let { logD(it) }
    }
}
