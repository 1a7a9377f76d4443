package com.quatator.sockslibrary

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import java.io.Serializable

/**
 * The client side of the VPN service: starts, binds and stops Socks5VpnService and turns the
 * service's messages (1 status, 2 connected time, 3 event, 4 stop with reason) into calls on the
 * registered StatusListener. The service uses createMessage/getData for its side of the exchange.
 */
@SuppressLint("StaticFieldLeak")
object VpnEvents {

    const val ACTION_START = "socks5_vpn_start"
    private const val KEY_DATA = "key_data"

    var context: Context? = null

    @JvmStatic
    var serviceMessenger: Messenger? = null

    /** The last status the service reported (0 before any). */
    @JvmStatic
    var currentStatus: Int = 0

    /** Receives the service's events in its own process; unset unless a caller assigns it. */
    var eventListener: EventReporter? = null

    private var callback: StatusListener? = null
    private var connection: BoundServiceConnection? = null

    @JvmStatic
    val replyMessenger: Messenger = Messenger(Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            1 -> {
                currentStatus = getData(msg).toString().toInt()
                callback?.onStatusChanged(currentStatus)
            }
            2 -> callback?.onTimeChange(getData(msg).toString().toInt())
            3 -> (getData(msg) as? Array<*>)?.let {
                callback?.onGetEvent(it[0].toString(), it[1].toString(), it[2].toString(), it[3].toString())
            }
            4 -> (getData(msg) as? Array<*>)?.let {
                currentStatus = it[0].toString().toInt()
                callback?.onServiceStopped(currentStatus, it[1].toString())
            }
        }
        true
    })

    interface StatusListener {
        fun onStatusChanged(status: Int)
        fun onServiceStopped(status: Int, reason: String)
        fun onGetEvent(action: String, ex1: String, ex2: String, ex3: String)
        fun onTimeChange(time: Int)
    }

    enum class HandshakeState { CONNECTING, HANDSHAKE_1, HANDSHAKE_2, HANDSHAKE_3, SUCCESS, AUTH_FAILED }

    /**
     * One master connection: the server it goes to, the credentials of the SOCKS5 login and where
     * its handshake states go.
     */
    class StateListener(
        val host: String,
        val port: Int,
        private val username: String,
        private val password: String,
        val onStateChange: (HandshakeState) -> Unit,
    ) {
        fun onStateChanged(state: HandshakeState) = onStateChange(state)
        fun getUsername() = username
        fun getPassword() = password
    }

    class StartConfig : Serializable {
        var socks5Ip = ""
        var socks5Name = ""
        var socks5Pass = ""
        var appPackages = ""
        var port = 9999
        var udpPort = 2086
        var isFake = false
        var autoReconnect = false
    }

    fun initialize(app: Application) {
        context = app
    }

    fun registerCallback(listener: StatusListener) {
        callback = listener
    }

    /**
     * A stop status (20 and up) already reported is worth passing on as it is.
     */
    fun shouldNotifyStatus(status: Int) = status >= 20

    @JvmOverloads
    fun reportStatus(listener: StatusListener, status: Int = 30) {
        currentStatus = status
        listener.onStatusChanged(status)
    }

    fun startService(config: StartConfig, autoReconnect: Boolean) {
        val ctx = context ?: return
        config.autoReconnect = autoReconnect
        currentStatus = 0
        ServiceCompatUtil.startService(
            ctx,
            Intent(ctx, Socks5VpnService::class.java).setAction(ACTION_START).putExtra(KEY_DATA, config)
        )
    }

    /**
     * A new binding replaces the previous one; the listener gets the statuses from then on.
     */
    fun bindService(listener: StatusListener) {
        val ctx = context ?: return
        connection?.let { runCatching { ctx.unbindService(it) } }
        connection = BoundServiceConnection(listener).also {
            ctx.bindService(Intent(ctx, Socks5VpnService::class.java), it, Context.BIND_IMPORTANT)
        }
    }

    /**
     * Asks the bound service to stop (message 5); without a binding the service is stopped
     * directly.
     */
    fun stopService() {
        val messenger = serviceMessenger
        if (messenger != null) {
            runCatching { messenger.send(createMessage(5, "")) }
        } else {
            context?.let { it.stopService(Intent(it, Socks5VpnService::class.java)) }
        }
    }

    fun createMessage(what: Int, data: Any?): Message {
        val message = Message.obtain(null, what)
        data?.let {
            val bundle = Bundle()
            when (it) {
                is Int -> bundle.putInt(KEY_DATA, it)
                is String -> bundle.putString(KEY_DATA, it)
                is Serializable -> bundle.putSerializable(KEY_DATA, it)
            }
            message.data = bundle
        }
        return message
    }

    @Suppress("DEPRECATION")
    fun getData(msg: Message): Any? = msg.data?.get(KEY_DATA)

    @Suppress("DEPRECATION")
    internal fun startConfigOf(intent: Intent?): StartConfig? = intent?.getSerializableExtra(KEY_DATA) as? StartConfig
}
