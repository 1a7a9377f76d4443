/*
 * Runs a VPN that sends the listed apps' traffic through a SOCKS5 server by way of the native
 * tun2socks proxy, while a separate master socket to the same server carries a handshake and
 * heartbeats. onStartCommand reads the start config and launches connectLoop, which opens the
 * master socket, starts the handshake and reads replies until the socket ends, then schedules a
 * reconnect. The first SUCCESS handshake state builds the tun, starts the native proxy and a
 * one-second timer whose ticks send heartbeats and drop a silent master socket. Replies reach a
 * waiting sendMessageDefault through the conflated msgChannel, but only while the sending flag is
 * set. stopVpnFor tears everything down, and the socketClosed flag it sets blocks every later
 * reconnect.
 */
package com.quatator.sockslibrary

import android.content.Intent
import android.net.VpnService
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Messenger
import android.os.ParcelFileDescriptor
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.quatator.sockslibrary.EventReporter
import com.quatator.sockslibrary.VpnEvents.HandshakeState
import com.quatator.sockslibrary.VpnEvents.StateListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import settings.AppSettings.INSTANCE as AppSettings
import java.io.IOException
import java.io.PrintWriter
import java.net.Socket
import java.util.concurrent.CancellationException
import kotlin.concurrent.thread

class Socks5VpnService : VpnService() {

    companion object {
        /** The running service, for the native side's callbacks. */
        var instance: Socks5VpnService? = null

        /** Name of the tun interface this service set up. */
        var tunName = ""
    }

    val eventLog = EventReporter(this)
    val childNodes = mutableListOf<ChildNode>()

    /** Replies of the master connection, read by whichever send is waiting for one. */
    val msgChannel = Channel<ByteArray>(Channel.CONFLATED)

    /** Seconds connected, counted from the first successful handshake. */
    val speedLiveData = MutableLiveData(0)

    /**
     * Returned to a client that registers with message 1.
     */
    var status = 10
    var masterSocket: Socket? = null
    /**
     * True only while sendMessageDefault waits for a reply; connectLoop forwards replies into
     * msgChannel only then, so frames arriving at other times are dropped.
     */
    var sending = false
    /**
     * Set by stopVpnFor and cleared on each start; while true, reconnectFor does nothing,
     * connectLoop and onSocketException schedule no reconnect, and sendMessageDefault returns
     * null.
     */
    var socketClosed = false
    var handshaking = false
    var isConnected = false
    var isReconnecting = false
    /**
     * Reconnects since the last start; reconnectFor stops the service once it reaches 6.
     */
    var reconnectCount = 0
    /**
     * Seconds since the last heartbeat reply: onTick adds one per tick and heartbeat resets it on
     * any reply.
     */
    var timeoutCount = 0
    var lastReconnectTime = 0L

    /**
     * SupervisorJob keeps one failing coroutine from cancelling its siblings, such as a running
     * connectLoop; the whole scope is cancelled in onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO + ErrorHandler(this))
    private var config = VpnEvents.StartConfig()
    private var tunDescriptor: ParcelFileDescriptor? = null
    /**
     * Makes stopVpnFor call StopFromJNI only after startNative was used, and only once.
     */
    private var nativeStarted = false
    private var timer: RepeatingTask? = null
    private var replyTo: Messenger? = null

    /** Client messages: 1 registers the reply messenger and answers with the status, 5 stops. */
    private val messenger = Messenger(Handler(Looper.getMainLooper()) { msg ->
        when (msg.what) {
            1 -> {
                // Each registration replaces the previous one, so only the latest client gets
                // messages; until the first one, send does nothing because replyTo is null.
                replyTo = msg.replyTo
                send(1, status)
            }
            5 -> stopVpn()
        }
        true
    })

    fun send(what: Int, data: Any?) {
        SafeRunner.runSafely { replyTo?.send(VpnEvents.createMessage(what, data)) }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // The system binds with SERVICE_INTERFACE and must get the VpnService binder.
        return if (intent?.action == SERVICE_INTERFACE) super.onBind(intent) else messenger.binder
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        instance = this
        ServiceCompatUtil.startForegroundCompat(this, AppSettings.appName)
        // Without a usable start config the service stops right away.
        config = VpnEvents.startConfigOf(intent) ?: run {
            stopSelf()
            return START_NOT_STICKY
        }
        // Reset because stopVpnFor leaves socketClosed true; without this a restarted service
        // would never reconnect.
        socketClosed = false
        isConnected = false
        isReconnecting = false
        reconnectCount = 0
        lastReconnectTime = System.currentTimeMillis()
        childNodes.clear()
        // A missing or malformed JSON string is swallowed by runCatching and leaves the list
        // empty.
        runCatching { childNodes.addAll(Gson().fromJson(AppSettings.childNodeJsonStr, Array<ChildNode>::class.java)) }
        eventLog.reportState(10)
        if (config.isFake) {
            // Only the tun is set up, with no app routed through it.
            scope.launch { FdMonitor(this@Socks5VpnService).run() }
        } else {
            val listener = StateListener(config.socks5Ip, config.port, config.socks5Name, config.socks5Pass) {
                onHandshakeState(it)
            }
            scope.launch { connectLoop(this@Socks5VpnService, listener) }
            // Stops the service if the first connection is not up within 10 seconds.
            scope.launch {
                ConnectTimeFlow().run(NoopCollector)
                TimeoutHandler(this@Socks5VpnService).handle()
            }
        }
        // With autoReconnect the system restarts the service with the same intent, so the same
        // config is read again.
        return if (config.autoReconnect) START_REDELIVER_INTENT else START_NOT_STICKY
    }

    private fun onHandshakeState(state: HandshakeState) {
        LogUtil.logMessage("master status=$state")
        when (state) {
            HandshakeState.CONNECTING -> eventLog.reportState(11)
            HandshakeState.HANDSHAKE_1 -> eventLog.reportState(12)
            HandshakeState.SUCCESS -> {
                eventLog.reportState(13)
                // Reconnects keep the tun and the native proxy of the first success.
                if (tunDescriptor == null) {
                    val descriptor = establishTunFor(config.socks5Ip, config.appPackages)
                    // reportError already gives the reason, so the stop passes false and sends no
                    // status 30.
                    if (descriptor == null) {
                        eventLog.reportError(40, "VPN_CONFIG_FAILED_OR_ESTABLISH_RETURNED_NULL")
                        stopVpnFor(false)
                        return
                    }
                    setTunDescriptor(descriptor)
                    startNative(descriptor)
                    // Built with a main-looper handler; onTick sets speedLiveData.value, which
                    // LiveData allows only on the main thread.
                    timer = RepeatingTask(Handler(Looper.getMainLooper()), 1000, 1000, Int.MAX_VALUE) { _, count ->
                        onTick(count)
                    }
                }
                // Set on every success, including those after a reconnect.
                isConnected = true
                eventLog.reportState(14)
            }
            HandshakeState.AUTH_FAILED -> {
                // No reconnect follows, since stopVpnFor sets socketClosed, and connectLoop also
                // skips reconnecting after it saw the auth-failure reply.
                eventLog.reportState(24)
                stopVpnFor(false)
            }
            else -> {}
        }
    }

    private fun startNative(descriptor: ParcelFileDescriptor) {
        // Set before the thread starts, so a stop that comes early still calls StopFromJNI.
        nativeStarted = true
        LogUtil.logMessage("start tun2socks ${config.socks5Ip}:${config.port}, udp ${config.udpPort}")
        thread {
            val ret = Tun2SocksJni.StartFromJNI(config.socks5Ip, config.port, descriptor.fd, filesDir.absolutePath)
            LogUtil.logMessage("tun2socks exited : $ret")
        }
    }

    /**
     * One tick a second: the connected time goes to the client, a heartbeat every 20 s, and the
     * master connection is dropped (and so reconnected) after 120 s without a heartbeat reply.
     */
    private fun onTick(count: Int) {
        speedLiveData.value = count
        send(2, count)
        timeoutCount += 1
        // A heartbeat goes out on ticks 20, 40, 60 and so on, but only while handshaking is true.
        if (count % 20 == 0 && handshaking) {
            scope.launch { heartbeat(this@Socks5VpnService) }
        }
        // With heartbeats every 20 s, 120 means about six unanswered ones; a reply at tick 40
        // resets the count, so the drop comes no earlier than tick 160.
        if (timeoutCount >= 120) {
            timeoutCount = 0
            eventLog.logEvent("reconnect", "心跳超时，重连,speedTime : $count", time = TimeFormatter.formatTimestamp(System.currentTimeMillis()))
            // Closing the socket ends or breaks the read in connectLoop, which then reconnects
            // through its loop end or onSocketException.
            SafeRunner.runSafely { masterSocket?.close() }
        }
    }

    /** Starts the handshake on the master connection; the read loop meanwhile delivers its replies. */
    fun connectFor(listener: StateListener) {
        // The handshake runs in its own coroutine, so the read loop in connectLoop, which called
        // this, can run alongside it and deliver its replies.
        scope.launch { HandshakeTask(listener, this@Socks5VpnService).run() }
    }

    /** A new master connection, at most 6 times in a row; then the service stops. */
    fun reconnectFor(listener: StateListener) {
        // After a stop, a late socket failure must not open a new connection.
        if (socketClosed) return
        // Example: the seventh reconnect in a row finds reconnectCount at 6 and stops with status
        // 20 instead.
        if (reconnectCount >= 6) {
            eventLog.logEvent("stop_vpn", "重连vpn超过次数", time = TimeFormatter.formatTimestamp(System.currentTimeMillis()))
            eventLog.reportState(20)
            stopVpnFor(false)
            return
        }
        reconnectCount += 1
        isReconnecting = true
        lastReconnectTime = System.currentTimeMillis()
        scope.launch { connectLoop(this@Socks5VpnService, listener) }
    }

    /**
     * Writes bytes on the master connection and waits up to 8 s for the reply; null when closed,
     * on a write error or without a reply.
     */
    suspend fun sendMessageDefault(bytes: ByteArray): ByteArray? {
        val socket = masterSocket
        if (socketClosed || socket == null) return null
        // Drains a reply left over from an earlier send that timed out, so it is not taken as the
        // answer to this one.
        msgChannel.tryReceive()
        // Set before the write, so a fast reply is not dropped by the read loop.
        sending = true
        return try {
            socket.getOutputStream().apply {
                write(bytes)
                flush()
            }
            // A timeout yields null, the same as a closed socket.
            withTimeoutOrNull(8000L) { msgChannel.receive() }
        } catch (e: Exception) {
            LogUtil.logMessage(e.message.toString())
            null
        } finally {
            sending = false
        }
    }

    /**
     * Builds the tun. Only the listed (installed) apps go through it; with none, no route is added,
     * so the tun carries no traffic.
     */
    fun establishTunFor(serverIp: String, allowApps: String): ParcelFileDescriptor? {
        LogUtil.logMessage("serverIp=$serverIp, allowApps=$allowApps")
        val builder = Builder()
            .setMtu(1500)
            .addAddress("172.19.0.1", 30)
            .addDnsServer("114.114.114.114")
            .setSession(AppSettings.appName)
        // Lines are trimmed and blank ones dropped; addAllowedApplication throws for a package
        // that is not installed, so it is not counted. Example: "a\n\n b " gives "a" and "b"; with
        // only a installed, added is 1.
        val added = allowApps.split("\n").map(TrimFunction).filter(NotEmptyPredicate).count {
            runCatching { builder.addAllowedApplication(it) }.isSuccess
        }
        if (added > 0) {
            builder.addRoute("0.0.0.0", 0)
        }
        return try {
            // establish returns null when the app is not prepared for VPN; the interface name is
            // read only on success.
            builder.establish()?.also { tunName = Utils.getTunInterfaceName() }
        } catch (e: Exception) {
            LogUtil.logMessage(e.message.toString())
            null
        }
    }

    fun setTunDescriptor(descriptor: ParcelFileDescriptor) {
        tunDescriptor = descriptor
    }

    fun stopVpn() = stopVpnFor(true)

    /**
     * Closes the master connection (after its close frame), the native proxy and the tun, then
     * stops the service. report sends status 30; false when a reason went out already.
     */
    fun stopVpnFor(report: Boolean) {
        // Already torn down: just stop, with no second report or native stop.
        if (socketClosed && masterSocket == null && tunDescriptor == null) {
            stopSelf()
            return
        }
        // Set first so that the read loop ending from the close below does not schedule a
        // reconnect.
        socketClosed = true
        isConnected = false
        handshaking = false
        timer?.cancel()
        val socket = masterSocket
        // Cleared before the background close, so sendMessageDefault sees no socket from here on.
        masterSocket = null
        // Network writes are done off the calling thread, since stopVpn can run on the main
        // looper, where Android forbids network I/O.
        thread {
            SafeRunner.runSafely {
                socket?.getOutputStream()?.apply {
                    write(byteArrayOf(42, 1))
                    flush()
                }
            }
            SafeRunner.runSafely { socket?.close() }
        }
        if (nativeStarted) {
            nativeStarted = false
            SafeRunner.runSafely { Tun2SocksJni.StopFromJNI() }
        }
        SafeRunner.runSafely { tunDescriptor?.close() }
        tunDescriptor = null
        if (report) {
            eventLog.reportState(30)
        }
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    override fun onRevoke() {
        stopVpn()
    }

    override fun onDestroy() {
        // Skips a second teardown when stopVpnFor already ran.
        if (!socketClosed || tunDescriptor != null) {
            stopVpnFor(true)
        }
        instance = null
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Here config is the StateListener, holding host, port and the state callback, not the start
     * config field.
     */
    private suspend fun connectLoop(
        service: Socks5VpnService,
        config: StateListener
    ) {
        config.onStateChange.invoke(HandshakeState.CONNECTING)
        try {
            val socket = Socket(config.host, config.port)
            // protect keeps the master socket out of the tun, so its traffic does not loop back
            // through the VPN.
            service.protect(socket)
            // use closes the socket when the loop ends or throws.
            socket.use { socket ->
                service.masterSocket = socket
                LogUtil.logMessage("master connected server")
                service.connectFor(config)
                val writer = PrintWriter(socket.getOutputStream())
                val inputStream = socket.getInputStream()
                // 最多接收1024个bytes，-1 作为数据结束标志
                val data = ByteArray(1024) { -1 }
                var ret = -1
                var authFailed = false
                // Each read's bytes up to the first -1 form one reply, and the buffer is refilled
                // with -1 afterwards. Example: a read of [5, 0] leaves [5, 0, -1, ...], giving
                // fData [5, 0].
                while (inputStream.read(data).also { ret = it } != -1) {
                    val fData = mutableListOf<Byte>()
                    for (byte in data) {
                        if (byte != (-1).toByte()) {
                            fData.add(byte)
                        } else {
                            break
                        }
                    }
                    LogUtil.logMessage("isWaitData=${service.sending}, receive data from server : $fData")
                    val bands = fData.toByteArray()
                    data.fill(-1)
                    // 接收服务器返回的数据
                    if (bands.size == 2 && bands[1].toInt() == 1) {
                        LogUtil.logMessage("auth failed")
                        authFailed = true
                    }
                    if (service.sending) {
                        service.msgChannel.trySend(bands)
                    }
                }
                service.eventLog.logEvent(
                    "stop_vpn",
                    "master connection closed, reconnectCount=${service.reconnectCount}, isClosed=${service.socketClosed}, ,speedTime : ${service.speedLiveData.value}",
                    time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
                )
                service.handshaking = false
                writer.close()
                // An orderly close by the server leads to a reconnect 1 s later, unless the
                // service stopped or auth failed.
                if (!service.socketClosed && !authFailed) {
                    delay(1000)
                    service.reconnectFor(config)
                }
            }
        } catch (e: IOException) {
            onSocketException(service, config, e)
        } catch (e: CancellationException) {
            // Coroutine cancellation must propagate rather than be handled like a socket error.
            throw e
        } catch (e: Throwable) {
            LogUtil.logMessage(e.message.toString())
        }
    }

    /**
     * An IOException covers both a failed connect in the Socket constructor and a broken read. The
     * first reconnect waits 2 s and later ones 10 s, so a server that stays down costs about a
     * minute before the sixth retry stops the service.
     */
    private suspend fun onSocketException(
        service: Socks5VpnService,
        config: StateListener,
        e: IOException
    ) {
        // 连接失败认定为断开
        service.handshaking = false
        LogUtil.logMessage("SocketException ： ${e.message}")
        service.eventLog.logEvent(
            "stop_vpn",
            "SocketException : ${e.message},speedTime : ${service.speedLiveData.value}",
            time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
        )
        if (!service.socketClosed) {
            if (service.reconnectCount == 0) {
                delay(2_000)
            } else {
                delay(10_000)
            }
            service.reconnectFor(config)
        }
        LogUtil.logMessage(e.message.toString())
    }

    /**
     * Any reply, whatever its bytes, counts as alive and resets timeoutCount; on null the count
     * keeps growing toward the 120 s drop in onTick.
     */
    private suspend fun heartbeat(service: Socks5VpnService) {
        service.sendMessageDefault(
            byteArrayOf(42, 0)
        )?.also {
            service.timeoutCount = 0
            LogUtil.logMessage("master heartbeat success, ret=${it.contentToString()}")
        } ?: run {
            service.eventLog.logEvent(
                "socks5_connected",
                "heartbeat 没收到返回,speedTime : ${service.speedLiveData.value}",
                time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
            )
            LogUtil.logMessage("master heartbeat fail")
        }
    }


}
