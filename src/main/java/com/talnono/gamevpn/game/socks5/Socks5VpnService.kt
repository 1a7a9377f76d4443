/*
 * Runs a VPN service that opens a control TCP connection to a SOCKS5 server, performs method
 * negotiation, username/password authentication and a CONNECT request on it, and then creates a
 * tun interface whose file descriptor is handed to the native tun2socks engine. onStartCommand
 * dispatches on the intent action, and startMasterConnection builds a status callback that start
 * and handshake invoke as the connection progresses; the SUCCESS status is what triggers
 * setupVpnConfig and startVpnNative. A single read loop in start owns the socket input and passes
 * replies to sendMessage through channel while isWaitData is set; otherwise it treats incoming
 * bytes as a kick-off notice. After success, startCountTpTime ticks every 2 seconds to count
 * connection time, send heartbeats, enforce a 60-tick timeout and report UDP traffic levels
 * through messenger. Reconnect limits, kicks, failed authentication and manual disconnect all end
 * in close or disconnect, and disconnect terminates the whole process.
 */
package com.talnono.gamevpn.game.socks5

import android.app.PendingIntent
import android.content.Intent
import android.os.IBinder
import android.os.ParcelFileDescriptor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ProcessUtils
import com.cc.ktx_ext_base.ext.toByteArray
import com.qq.e.R
import com.talnono.gamevpn.game.ui.main.GameMainVpActivity
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.addBuriedPointEvent
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.transToTimeStamp
import com.talnono.gamevpn.game.socks5.ServiceCompatUtil.setForegroundService
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.net.Socket
import java.net.SocketException
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.system.exitProcess
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel

/**
 * State is held per instance, but the companion's vpnService exposes the instance that last
 * received onStartCommand to the rest of the app.
 */
class Socks5VpnService : LifecycleVpnService() {

    companion object {
        /**
         * Used as the tun interface address with a /30 prefix in setupVpnConfig.
         */
        private const val PRIVATE_VLAN4_CLIENT = "172.19.0.1"
        /**
         * Registered as the tun DNS server and also passed to tun2socks as its DNS gateway with
         * port 53, so DNS traffic sent there is handled by the native engine.
         */
        private const val PRIVATE_VLAN4_ROUTER = "114.114.114.114"
        const val DNS_PORT = 5312

        /**
         * MTU given to the VpnService.Builder; the native engine gets its own --tunmtu value from
         * UserInfo.udp_size instead.
         */
        private const val VPN_MTU = 1500
        const val PARAMS_IP = "ip"
        const val PARAMS_TCP_PORT = "tcp_port"
        const val PARAMS_UDP_PORT = "udp_port"
        const val PARAMS_PASSWORD = "password"
        const val PARAMS_USERNAME = "username"
        /**
         * Extra key whose string value, split on newlines, becomes the allowed-application list in
         * setupVpnConfig.
         */
        const val PARAMS_ALLOW_APP = ""

        /**
         * Actions handled by onStartCommand; any other action only puts the service in the
         * foreground.
         */
        const val CONNECT = "vpn_connect"
        const val BIND = "vpn_bind"
        const val DISCONNECT = "vpn_disconnect"

        /**
         * Assigned in onStartCommand so other components can reach the running service.
         */
        var vpnService: Socks5VpnService? = null

        var currentState = 10
    }

    /**
     * Status channel to bound clients: status holds a code (11 connecting, 12 first handshake
     * step, 13 handshake done, 14 tunnel started, 20 disconnected, 21–24 kick or auth failure),
     * what=1 replies with the status and what=2 carries the per-tick counter.
     */
    private val messenger = ConnectionManager.Service()

    /**
     * Tun descriptor returned by establish(); its fd number is passed to tun2socks, so it must
     * stay open while the native engine runs, and stopVPN closes it.
     */
    private var vpnPfd: ParcelFileDescriptor? = null
    private var inputStream: FileInputStream? = null
    private var outputStream: FileOutputStream? = null

    @Volatile
    private var running = false

    /** 是否已经关闭 */
    private var isClosed = false

    /** 是否已经连接 */
    private var isConnected = false

    /**
     * The master socket set inside start's use block; sendMessage writes to it, and the heartbeat
     * timeout closes it to break the read loop and force a reconnect.
     */
    private var tcpSocket: Socket? = null

    /**
     * Rendezvous channel: the read loop's send suspends until sendMessage's polling tryReceive
     * takes the item, so replies are handed over one at a time; close() closes it.
     */
    private val channel = Channel<ByteArray>()
    /**
     * True for the whole duration of any sendMessage call, even one that does not wait; while it
     * is set, the read loop hands every chunk to the channel instead of parsing it as a kick-off.
     */
    private var isWaitData = false

    /**
     * Set at each start so the handshake can log elapsed time per step.
     */
    private var startLinkTime = 0L

    /**
     * Filled by setupVpnConfig from the newline-separated allowed-app extra.
     */
    var packageList = emptyList<String>()

    override fun onCreate() {
        "onCreate : ".logD()
        super.onCreate()
    }

    /**
     * Clients that bind receive the messenger binder and get status and tick updates through it.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return messenger.binder
    }

    /**
     * Returns START_REDELIVER_INTENT, so if the process is killed the system restarts the service
     * and redelivers the last intent, which repeats the CONNECT with the same extras.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        "onStartCommand : ".logD()
        super.onStartCommand(intent, flags, startId)
        val packageName = ProcessUtils.getCurrentProcessName()
        vpnService = this
        val loadIntent = Intent()
        loadIntent.action = "android.intent.action.BOOST_DOWNLOADING"
        loadIntent.putExtra(packageName, "com.android.contacts")
        loadIntent.putExtra("enabled", true)
        sendBroadcast(loadIntent)
        addBuriedPointEvent(
            eventCode = "start_vpn",
            from_page_id = "action ："+intent?.action+" ",
            only_key = transToTimeStamp(System.currentTimeMillis())
        )
        // A null intent skips all actions, so the service neither connects nor goes to the
        // foreground.
        if (intent != null) {
            ("action ："+intent?.action+" ").logD()
            when (intent.action) {
                CONNECT -> {
                    // The foreground notification is scheduled 1000 ms later, while the master
                    // connection starts immediately.
                    postDelay(1000){
                        setForegroundService(this, "正在加速中...")
                    }
                    startMasterConnection(intent)
                }
                BIND -> {
                    // BIND only reports the current status code on what=1 and leaves the
                    // connection untouched.
                    messenger.sendMessage(
                        1,
                        messenger.status
                    )
                }
                DISCONNECT -> {
                    // The event records the current tick count before disconnect resets everything
                    // and ends the process.
                    addBuriedPointEvent(
                        eventCode = "stop_vpn",
                        from_page_id = "手动断开vpn,speedTime : "+ _tpTimeCount.value,
                        only_key = transToTimeStamp(System.currentTimeMillis())
                    )
                    disconnect()
                }
                else -> {
                    setForegroundService(this, "")
                }
            }
        }

        return START_REDELIVER_INTENT
    }

    /**
     * Reads server and credential extras and builds Params with a callback that maps each
     * connection status to a messenger code and side effect, then starts the master connection;
     * the callback is invoked from IO coroutines in start, handshake and reconnect.
     */
    private fun startMasterConnection(intent: Intent) {

        "startMasterConnection".logD()
        val ip = intent.getStringExtra(PARAMS_IP) ?: "0.0.0.0"
        val tcpPort = intent.getIntExtra(PARAMS_TCP_PORT, 9999)
        val udpPort = intent.getIntExtra(PARAMS_UDP_PORT, 8001)
        val username = intent.getStringExtra(PARAMS_USERNAME) ?: ""
        val password = intent.getStringExtra(PARAMS_PASSWORD) ?: ""

        val params = TestViewModel.Params(
            ip,
            tcpPort,
            username,
            password
        ) { status ->
            "master status=$status".logD()
            when (status) {
                TestViewModel.Status.CONNECTING -> {
                    messenger.status = 11
                    "CONNECTING ".logD()

                }
                TestViewModel.Status.HANDSHAKE_1 -> {
                    "HANDSHAKE_1 ".logD()
                    messenger.status = 12
                }
                TestViewModel.Status.HANDSHAKE_2 -> {
                    "HANDSHAKE_2 ".logD()
                }
                TestViewModel.Status.HANDSHAKE_3 -> {
                    "HANDSHAKE_3 ".logD()
                }
                // The native counters are zeroed so the statistics window in startCountTpTime
                // starts from fresh counts after every successful handshake.
                TestViewModel.Status.SUCCESS -> {
                    "SUCCESS ".logD()
                    Tun2SocksJni.tcpLinkNum = 0
                    Tun2SocksJni.udpLinkNum = 0
                    Tun2SocksJni.udpPacketSendNum = 0
                    Tun2SocksJni.allUdpNum = 0
                    Tun2SocksJni.allTcpNum = 0
                    messenger.status = 13
                    GlobalScope.launch(Dispatchers.Main) {
                        // The tun interface and native engine are created only on the first
                        // connection; on a reconnect that already has vpnPfd, the existing tunnel
                        // is kept and only the status moves from 13 to 14.
                        if (!isReConnect) {
                            vpnPfd = setupVpnConfig(ip,intent.getStringExtra(PARAMS_ALLOW_APP))
                            startVpnNative(
                                ip,
                                tcpPort,
                                udpPort,
                                username,
                                password,
                                vpnPfd
                            )
                        }
                        messenger.status = 14
                    }
                }
                TestViewModel.Status.KICK_OFF_USER -> {
                    "KICK_OFF_USER ".logD()
                    //被踢下线
                    addBuriedPointEvent(
                        eventCode = "stop_vpn",
                        from_page_id = "KICK_OFF_USER"
                    )
                    messenger.status = 21
                    disconnect()
                }
                TestViewModel.Status.KICK_OFF_ADMIN -> {
                    addBuriedPointEvent(
                        eventCode = "stop_vpn",
                        from_page_id = "KICK_OFF_ADMIN"
                    )
                    "KICK_OFF_ADMIN ".logD()
                    messenger.status = 22
                    disconnect()
                }
                TestViewModel.Status.KICK_OFF_OTHER -> {
                    addBuriedPointEvent(
                        eventCode = "stop_vpn",
                        from_page_id = "KICK_OFF_OTHER"
                    )
                    "KICK_OFF_OTHER ".logD()
                    messenger.status = 23
                    disconnect()
                }
                TestViewModel.Status.AUTH_FAILED -> {
                    addBuriedPointEvent(
                        eventCode = "stop_vpn",
                        from_page_id = "AUTH_FAILED",
                        from_page_param = "serverIp:" + ip + " , tcpPort:" + tcpPort + " , udpPort:" + udpPort + " , username:" + username + " , recount:" + reconnectCount+ " ,speedTime : "+ _tpTimeCount.value,
                        only_key = transToTimeStamp(System.currentTimeMillis())
                    )
                    //认证失败
                    "AUTH_FAILED ".logD()
                    disconnect()
                    // Status is set after disconnect(), so 24 rather than the 20 that disconnect
                    // writes is the value left in messenger.
                    messenger.status = 24
                }
                TestViewModel.Status.DISCONNECT -> {
                    addBuriedPointEvent(
                        eventCode = "stop_vpn",
                        from_page_id = "主动断开（心跳超时，主链接重试超过次数）",
                        from_page_param = "serverIp:" + ip + " , tcpPort:" + tcpPort + " , udpPort:" + udpPort + " , username:" + username + ",speedTime : "+ _tpTimeCount.value,
                        only_key = transToTimeStamp(System.currentTimeMillis())
                    )
                    "DISCONNECT ".logD()
                    messenger.status = 20
                    disconnect()
                }
                else -> {

                }
            }
        }

        start(
            params
        )
    }

    /**
     * Stops the native engine and the master connection, then 200 ms later leaves the foreground,
     * stops the service and calls exitProcess(0), which ends the whole app process, not just this
     * service.
     */
    private fun disconnect() {
        messenger.status = 20
        Tun2SocksJni.stopTun2Socks()
        close()
        isConnected = false
        // close() only launches an IO coroutine that waits 100 ms before closing the socket, so
        // this delayed block runs after that point has been scheduled.
        postDelay(200) {
            try {
                stopForeground(true);
                stopSelf()
                exitProcess(0)
            } catch (e: Exception) {
                e.message?.let { it.logD() }
            }

        }
    }

    /**
     * Sends the close notice, closes the channel and shuts down the socket, but only once and only
     * when the tick counter is null or nonzero: before the first 2-second tick the counter is 0,
     * so a call at that time returns without doing anything.
     */
    fun close() {
        "isClosed=$isClosed".logD()
        // postValue(0) below also makes this counter check fail for later calls once the main
        // thread applies the value.
        if (!isClosed && (_tpTimeCount.value == null || _tpTimeCount.value!! != 0)) {
            pollingHandler?.stop()
            _tpTimeCount.postValue(0)
            GlobalScope.launch(Dispatchers.IO) {
                // Sent before isClosed is set, because sendMessage refuses every write once
                // isClosed is true; waitData=false means no reply is awaited.
                sendMessage(byteArrayOf(0x2a, 0x01), false)
                isClosed = true
                // Closing the channel makes a pending send in the read loop throw, and that lands
                // in start's Throwable branch, which does not reconnect.
                channel.close()
                delay(100)
                try {
                    tcpSocket?.shutdownInput()
                    tcpSocket?.shutdownOutput()
                    tcpSocket?.close()
                    tcpSocket = null
                } catch (e: Exception) {
                    e.message?.let { it.logD() }
                }
            }
        }
    }

    /**
     * Used when the system revokes the VPN: it releases the tun descriptor and stops the service,
     * but unlike disconnect it does not exit the process.
     */
    private fun stopVPN() {
        Tun2SocksJni.stopTun2Socks()
        close()
        vpnPfd?.close()
        vpnPfd = null

        inputStream = null
        outputStream = null
        running = false

        stopSelf()

    }

    /**
     * Called by the platform when VPN permission is withdrawn, for example when another VPN takes
     * over.
     */
    override fun onRevoke() {
        super.onRevoke()
        stopVPN()
    }

    /* 与SOCKS5服务器建立MASTER连接 */
    fun start(params: TestViewModel.Params) {
        "ip=${params.ip}, port=${params.port}, username=${params.username}".logD()

        // Each call opens a fresh socket on an IO coroutine, starts the handshake in a separate
        // coroutine and then becomes the only reader of the socket; when the loop ends it decides
        // whether to reconnect.
        startLinkTime = System.currentTimeMillis()
        GlobalScope.launch(Dispatchers.IO) {
            try {
                params.callback(TestViewModel.Status.CONNECTING)
                // use closes this socket when the block exits, whether the server closed it, the
                // timeout closed it or an exception was thrown.
                Socket(params.ip, params.port).use {
                    // protect keeps the master socket outside the tunnel routes; without it, a
                    // reconnect made while the tun is up would be routed through the VPN itself.
                    protect(it)
                    tcpSocket = it
                    "master connected server".logD()
                    // handshake returns immediately after launching its coroutine, so the read
                    // loop below is already running when the handshake replies arrive, and it
                    // delivers them through the channel.
                    handshake(params)
                    val pw = PrintWriter(it.getOutputStream())
                    val stream = it.getInputStream()
                    val buffer = ByteArray(1024)
                    // The buffer is filled with 0xFF once; each chunk is cut at the first 0xFF
                    // byte, so for a two-byte reply 05 02, len=2 and the kept data is [5, 2],
                    // while any 0xFF inside a reply ends the kept data at that point.
                    buffer.forEachIndexed { i, _ ->
                        buffer[i] = 0xFF.toByte()
                    }
                    var len = -1
                    var authFailed = false

                    while (stream.read(buffer).also { len = it } != -1) {
                        val data = buffer.take(len).takeWhile { it != 0xFF.toByte() }

                        "isWaitData=$isWaitData, receive data from server : $data".logD()

                        val byteArr = data.toByteArray()
                        // 认证失败
                        if (byteArr.size == 0x02 && byteArr[1] == 0x01.toByte()) {
                            "auth failed".logD()
                            // The flag only stops the reconnect after the loop ends; the reply
                            // itself is still routed below like any other chunk.
                            authFailed = true
                        }

                        //是否是等待数据
                        if (isWaitData) {
                            // While a sendMessage call is waiting, every chunk is treated as its
                            // reply; otherwise chunks of at least 4 bytes are read as kick-off
                            // notices and shorter ones are ignored.
                            channel.send(byteArr)
                        } else if (byteArr.size >= 0x04) {
                            this@Socks5VpnService.addBuriedPointEvent(
                                eventCode = "stop_vpn",
                                from_page_id = "kickOff byteArr: " + byteArr.toString()+ ",speedTime : "+ _tpTimeCount.value,
                                only_key = transToTimeStamp(System.currentTimeMillis())
                            )
                            // Bytes 2 and 3 form a big-endian signed short: for [a, b, 0x00, 0x01,
                            // 0x02], dataLen is 1 and kickOff reads reason 0x02, which maps to
                            // KICK_OFF_USER; lengths of 0x8000 or more become negative and are
                            // skipped.
                            val lenBuf = ByteBuffer.wrap(byteArrayOf(byteArr[2], byteArr[3]))
                            val dataLen = lenBuf.short
                            "dataLen=$dataLen".logD()
                            if (dataLen > 0) {
                                kickOff(dataLen.toInt(), byteArr, params.callback)
                            }
                        } else {
                            "error byte data".logD()
                        }
                    }
                    "master connection closed, reconnectCount=$reconnectCount, isClosed=$isClosed, tpTimeCount=${_tpTimeCount.value}, params=$params".logD()
                    this@Socks5VpnService.addBuriedPointEvent(
                        eventCode = "stop_vpn",
                        from_page_id = "master connection closed, reconnectCount=$reconnectCount, isClosed=$isClosed"+ ", ,speedTime : "+ _tpTimeCount.value + ", params=$params",
                        only_key = transToTimeStamp(System.currentTimeMillis())
                    )
                    isConnected = false
                    pw?.close()
                    // When the server closes the stream, reconnect follows immediately unless
                    // close() ran or a failed-auth reply was seen; isReConnect tells the handshake
                    // and the SUCCESS branch whether a tun already exists.
                    if (!isClosed && !authFailed) {
                        isReConnect = vpnPfd != null
                        reconnect(params)
                    }
                }

            } catch (e: IOException) {
                // Connect failures, resets and the socket closed by the heartbeat timeout all land
                // here; the retry waits 2 s on the first failure after a success and 10 s after
                // that, and no retry happens once isClosed is set.
                isConnected = false
                ("SocketException ： " + e.message).logD()
                this@Socks5VpnService.addBuriedPointEvent(
                    eventCode = "stop_vpn",
                    from_page_id = "SocketException : " + e.message+ ",speedTime : "+ _tpTimeCount.value,
                    only_key = transToTimeStamp(System.currentTimeMillis())
                )
                if (!isClosed) {
                    if (reconnectCount == 0) {
                        delay(2000L)
                    } else {
                        delay(10000L)
                    }
                    isReConnect = vpnPfd != null
                    reconnect(params)
                }
                e.message.toString().logD()
            } catch (t: Throwable) {
                // Other errors, including a send on the channel after close() has closed it, are
                // only logged and do not trigger a reconnect.
                t.message.toString().logD()
            }

        }

    }

    /**
     * True when a reconnect happens with a tun already present or after the heartbeat timeout; it
     * selects the CONNECT port bytes in handshake and skips tunnel setup on SUCCESS.
     */
    internal var isReConnect = false

    /**
     * Runs the three SOCKS5 exchanges in order on its own coroutine, each through sendMessage,
     * which waits up to 8 s for the read loop to pass back a reply. A null reply at any step
     * reports DISCONNECT, which leads to disconnect() and process exit rather than a reconnect.
     */
    private fun handshake(params: TestViewModel.Params) {
        GlobalScope.launch(Dispatchers.IO) {
            /* handshake */
            this@Socks5VpnService.addBuriedPointEvent(
                eventCode = "start_vpn",
                from_page_id = "socks5认证",
                only_key = transToTimeStamp(System.currentTimeMillis())
            )
            delay(10)
            params.callback(TestViewModel.Status.HANDSHAKE_1)
            // Greeting: version 5, one method offered, method 0x02 (username/password); any
            // non-null reply is accepted without checking which method the server chose.
            val bytes = sendMessage(byteArrayOf(0x05, 0x01, 0x02))
            ("到HANDSHAKE_1 完成耗时 " + (System.currentTimeMillis() - startLinkTime)).logD("api_time")
            if (bytes == null) {
                params.callback(TestViewModel.Status.DISCONNECT)
                this@Socks5VpnService.addBuriedPointEvent(
                    eventCode = "start_vpn",
                    from_page_id ="handshake1 失败",
                    only_key = transToTimeStamp(System.currentTimeMillis())
                )
                return@launch
            } else {
                this@Socks5VpnService.addBuriedPointEvent(
                    eventCode = "start_vpn",
                    from_page_id = "handshake1 完成",
                    only_key = transToTimeStamp(System.currentTimeMillis())
                )
            }
            params.callback(TestViewModel.Status.HANDSHAKE_2)
            val usernameBytes = params.username.toByteArray(Charsets.UTF_8)
            val passwordBytes = params.password.toByteArray(Charsets.UTF_8)
            // Builds the username/password sub-negotiation message from the UTF-8 bytes of both
            // credentials.
            val authsByteArr = usernameBytes.mergeWithPassword(passwordBytes)
            val userNameAuth = sendMessage(authsByteArr)
            ("到HANDSHAKE_2 完成耗时 " + (System.currentTimeMillis() - startLinkTime)).logD("api_time")

            if (userNameAuth == null) {
                params.callback(TestViewModel.Status.DISCONNECT)
                this@Socks5VpnService.addBuriedPointEvent(
                    eventCode = "start_vpn",
                    from_page_id = "handshake2 失败",
                    only_key = transToTimeStamp(System.currentTimeMillis())
                )
                return@launch
            }
            // Only a two-byte reply whose status byte is 0x01 counts as failure; any other
            // non-null reply is treated as success.
            if (userNameAuth.size == 2 && userNameAuth[1] == 0x01.toByte()) {
                "auth failed".logD()
                params.callback(TestViewModel.Status.AUTH_FAILED)
                return@launch
            } else {
                this@Socks5VpnService.addBuriedPointEvent(
                    eventCode = "start_vpn",
                    from_page_id = "handshake2 完成",
                    only_key = transToTimeStamp(System.currentTimeMillis())
                )
            }


            params.callback(TestViewModel.Status.HANDSHAKE_3)
            val socksBytes = if (!isReConnect) {
                
                sendMessage(byteArrayOf(0x05, 0x01, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00, 0x15, 0xB3.toByte()))
            } else {
                sendMessage(
                    byteArrayOf(
                        0x05, 0x01, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00,
                        5556.toByteArray()[2], 5556.toByteArray()[3]
                    )
                )
            }
            ("到HANDSHAKE_3 完成耗时 " + (System.currentTimeMillis() - startLinkTime)).logD("api_time")
            if (socksBytes == null) {
                params.callback(TestViewModel.Status.DISCONNECT)

                return@launch
            } else {
                this@Socks5VpnService.addBuriedPointEvent(
                    eventCode = "start_vpn",
                    from_page_id = "handshake3 完成",
                    only_key = transToTimeStamp(System.currentTimeMillis())
                )
            }
            "master connection handshake success".logD()
            // Success resets the reconnect budget and restarts the polling task, so statistics and
            // heartbeats begin again for this socket.
            params.callback(TestViewModel.Status.SUCCESS)
            reconnectCount = 0
            isConnected = true
            startCountTpTime(params)
        }
    }

    /**
     * Periodic task driving startCountTpTime; it is stopped before being replaced and also stopped
     * by close().
     */
    private var pollingHandler: PollingHandler? = null

    /**
     * Tick counter for connection time, one tick per 2 s; it is incremented with setValue, which
     * LiveData only allows on the main thread, so the polling callback must run there.
     */
    internal val _tpTimeCount = MutableLiveData<Int>().apply { value = 0 }

    val tpTimeCount: LiveData<Int> get() = _tpTimeCount

    /**
     * Ticks since the last heartbeat reply; at 60 ticks (about 120 s at a 2 s period) the socket
     * is closed to force a reconnect.
     */
    internal var timeoutCount = 0

    /**
     * Clears the QoS values kept in UserInfo so they do not outlive the service.
     */
    override fun onDestroy() {
        UserInfo.acQosIp = ""
        UserInfo.acQosStopTime = -1L
        stopForeground(true)
        super.onDestroy()
    }

    private var buffer: ByteBuffer = ByteBuffer.allocate(VPN_MTU + 1)

    /**
     * Requires an open master socket; each 2-second tick advances the counter, runs the timeout
     * check, slides the three-tick traffic windows and sends a heartbeat every tenth tick.
     */
    private fun startCountTpTime(params: TestViewModel.Params) {
        if (tcpSocket == null) {
            return
        }
        // With a 3-tick window, a UDP packet sum of 20 or more counts a tick as over the
        // threshold; 12 consecutive such ticks trigger message 98777899, and 12 × 18 = 216
        // consecutive ticks below it trigger 98777898.
        val thresholdMultiplier = 12
        val udpPackageThreshold = 20

        // 连续高于 / 低于 UDP 发包阈值的次数
        var overThreshold4MinCount = 0
        // Counts consecutive below-threshold ticks; it is reset whenever a tick is over the
        // threshold, and the reverse holds for the over-threshold counter.
        var everyMinCount = 0
        pollingHandler?.stop()
        _tpTimeCount.postValue(0)
        pollingHandler = PollingHandler.start(period = 2000L) {
            val count = (_tpTimeCount.value ?: 0) + 1
            messenger.sendMessage(2, count)
            _tpTimeCount.value = count
            timeoutCount += 1
            "belowThresholdTimes $everyMinCount".logD("qos")
            "overThresholdTimes $overThreshold4MinCount".logD("qos")
            "allUdpNum : ${Tun2SocksJni.allUdpNum} ,allTcpNum : ${Tun2SocksJni.allTcpNum} ".logD("qos")
            // These checks use the counters from earlier ticks, so a message is sent on the tick
            // after a counter reaches its limit, and that counter then restarts at 0.
            if (everyMinCount >= thresholdMultiplier * 18) {
                messenger.sendMessage(2, 98777898)
                everyMinCount = 0
            }
            if (overThreshold4MinCount >= thresholdMultiplier) {
                messenger.sendMessage(2, 98777899)
                overThreshold4MinCount = 0
            }
            "master connection time=$count, timeoutCount=$timeoutCount".logD()
            if (timeoutCount >= 60) {
                isReConnect = true

                // Closing the socket makes the blocked read in start throw an IOException, which
                // drives the delayed reconnect there with isReConnect already true.
                tcpSocket?.close()
                this@Socks5VpnService.addBuriedPointEvent(
                    eventCode = "reconnect",
                    from_page_id = "心跳60s超时，重连,speedTime : "+ _tpTimeCount.value,
                    only_key = transToTimeStamp(System.currentTimeMillis())
                )
                timeoutCount = 0
            }
            // Each window keeps the last three per-tick counts: the first three ticks append, and
            // after that the values shift left and the newest replaces the last slot; the native
            // counter is zeroed after each read so every entry covers one period.
            when (tcpLinks.size) {
                0, 1, 2 -> {
                    tcpLinks.add(Tun2SocksJni.tcpLinkNum)
                    Tun2SocksJni.tcpLinkNum = 0
                }
                3 -> {
                    tcpLinks[0] = tcpLinks[1]
                    tcpLinks[1] = tcpLinks[2]
                    tcpLinks[2] = Tun2SocksJni.tcpLinkNum
                    Tun2SocksJni.tcpLinkNum = 0
                }
            }
            when (udpLinks.size) {
                0, 1, 2 -> {
                    udpLinks.add(Tun2SocksJni.udpLinkNum)
                    Tun2SocksJni.udpLinkNum = 0
                }
                3 -> {
                    udpLinks[0] = udpLinks[1]
                    udpLinks[1] = udpLinks[2]
                    udpLinks[2] = Tun2SocksJni.udpLinkNum
                    Tun2SocksJni.udpLinkNum = 0
                }
            }
            when (udpPackageNum.size) {
                0, 1, 2 -> {
                    udpPackageNum.add(Tun2SocksJni.udpPacketSendNum)
                    Tun2SocksJni.udpPacketSendNum = 0
                }
                3 -> {
                    udpPackageNum[0] = udpPackageNum[1]
                    udpPackageNum[1] = udpPackageNum[2]
                    udpPackageNum[2] = Tun2SocksJni.udpPacketSendNum
                    Tun2SocksJni.udpPacketSendNum = 0
                }
            }
            // For windows [5, 8, 9], the sum is 22 ≥ 20, so this tick counts as over the
            // threshold.
            if (udpPackageNum.sum() >= udpPackageThreshold) {
                overThreshold4MinCount++
                everyMinCount = 0
            } else {
                everyMinCount++
                overThreshold4MinCount = 0
            }
            ("过去3s udplinks : ${udpLinks.sum()}" + " , " + "tcplinks : ${tcpLinks.sum()}" + " , " + "udpPacketSendNum " + "${udpPackageNum.sum()}").logD("qos")

            // Heartbeat 0x2a 0x00 goes out on ticks 10, 20, 30 and so on (every 20 s); only a
            // non-null reply resets timeoutCount.
            if (count % 10 == 0) {
                "master send heartbeat".logD()
                if (!isConnected) {
                    // Returning from the polling lambda skips only this tick's heartbeat; the
                    // counting above has already run.
                    return@start
                }
                GlobalScope.launch(Dispatchers.IO) {
                    val pingBytes = sendMessage(byteArrayOf(0x2a, 0x00))

                    if (pingBytes != null) {
                        this@Socks5VpnService.addBuriedPointEvent(
                            eventCode = "socks5_connected",
                            from_page_id = "master send heartbeat :timeoutCount:" + timeoutCount+"，speedTime : "+ _tpTimeCount.value,
                            only_key = transToTimeStamp(System.currentTimeMillis())
                        )
                        timeoutCount = 0
                        "master heartbeat success, ret=${pingBytes.contentToString()}".logD()
                        this@Socks5VpnService.addBuriedPointEvent(
                            eventCode = "socks5_connected",
                            from_page_id =  "master heartbeat success, ret=${pingBytes.contentToString()}"+"，speedTime : "+ _tpTimeCount.value,
                            only_key = transToTimeStamp(System.currentTimeMillis())
                        )
                    } else {
                        this@Socks5VpnService.addBuriedPointEvent(
                            eventCode = "socks5_connected",
                            from_page_id = "heartbeat 没收到返回,speedTime : "+ _tpTimeCount.value,
                            only_key = transToTimeStamp(System.currentTimeMillis())
                        )
                        "master heartbeat fail".logD()
                    }
                }
            }
        }
    }

    /**
     * reconnect gives up once six attempts have been made since the last successful handshake: the
     * seventh call sees 6 ≥ 6 and reports DISCONNECT instead.
     */
    private val reconnectMax = 6
    private var reconnectCount = 0
    /**
     * Three-entry sliding windows filled by startCountTpTime; udpPackageNum alone decides the
     * threshold, and the other two are only logged.
     */
    private var tcpLinks = mutableListOf<Int>()
    private var udpPackageNum = mutableListOf<Int>()
    private var udpLinks = mutableListOf<Int>()

    /**
     * Takes the dataLen bytes that follow the 4-byte header and maps the first of them to a kick
     * status; if the chunk is too short, for example 5 bytes with dataLen 2 (6 needed), arraycopy
     * throws and the reason falls back to 3.
     */
    private fun kickOff(dataLen: Int, byteArr: ByteArray, callback: (status: TestViewModel.Status) -> Unit) {
        /** 根据第一个字节判断强制下线的原因  */
        val dataLenByteArr = ByteArray(dataLen)
        val reason: Byte = try {
            System.arraycopy(byteArr, 4, dataLenByteArr, 0, dataLen)
            dataLenByteArr[0]
        } catch (e: Throwable) {
            e.message.toString().logD()
            3
        }
        addBuriedPointEvent(
            eventCode = "stop_vpn",
            from_page_id = "kickOff reason: " + reason
        )
        "KICK_OFF, reason=$reason".logD()
        // Reason 0x01 maps to admin, 0x02 to user, and 0x03 or any other value to other.
        callback(
            when (reason) {
                0x01.toByte() -> TestViewModel.Status.KICK_OFF_ADMIN
                0x02.toByte() -> TestViewModel.Status.KICK_OFF_USER
                0x03.toByte() -> TestViewModel.Status.KICK_OFF_OTHER
                else -> TestViewModel.Status.KICK_OFF_OTHER
            }
        )
    }

    /**
     * Writes bytes to the master socket and, when waitData is true, polls the channel every 50 ms
     * for up to 8 s; a reply arriving after 120 ms is picked up at about the third poll. Returns
     * null when closed, on timeout, with no socket, or on any error.
     */
    suspend fun sendMessage(bytes: ByteArray, waitData: Boolean = true): ByteArray? {
        "msg=${bytes.toList()}".logD()

        if (isClosed) {
            "socket has closed".logD()
            return null
        }
        // Set before writing so that the read loop routes the reply to the channel instead of
        // parsing it as a kick-off.
        isWaitData = true
        var retData: ByteArray? = null
        try {
            val ot = tcpSocket?.getOutputStream()
            if (ot != null) {
                ot.write(bytes)
                ot.flush()
                "master connection sendMessage success".logD()
                if (waitData) {
                    val st = System.currentTimeMillis()
                    while (true) {
                        val delta = System.currentTimeMillis() - st
                        // 8秒
                        if (delta > TimeUnit.SECONDS.toMillis(8)) {
                            "master connection sendMessage wait data timeout".logD()
                            break
                        }
                        delay(50L)
                        // tryReceive only succeeds while the read loop is suspended in send, which
                        // is why this polls in a loop instead of suspending once.
                        retData = channel.tryReceive().getOrNull()
                        if (retData != null) {
                            break
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            t.message.toString().logD()
        }
        // Cleared on every exit path, including after an exception, so the read loop returns to
        // kick-off parsing.
        isWaitData = false
        "retData=${retData?.contentToString()}".logD()
        return retData
    }

    /**
     * Lays out the sub-negotiation as version 0x01, username length, username, password length,
     * password: user "ab" and password "xyz" give [01, 02, a, b, 03, x, y, z], 8 bytes; lengths
     * above 255 wrap when converted to a byte.
     */
    fun ByteArray.mergeWithPassword(passwordByteArray: ByteArray): ByteArray {
        val mergerArr = ByteArray(this.size + passwordByteArray.size + 3)

        mergerArr[0] = 0x01

        mergerArr[1] = this.size.toByte()

        System.arraycopy(this, 0, mergerArr, 2, this.size)

        mergerArr[this.size + 2] = passwordByteArray.size.toByte()

        System.arraycopy(passwordByteArray, 0, mergerArr, this.size + 3, passwordByteArray.size)

        return mergerArr
    }

    /**
     * Called by the read loop after the stream ends or an IOException; each attempt runs start
     * again on a new socket, while the old socket is closed by its own use block.
     */
    private fun reconnect(params: TestViewModel.Params) {
        addBuriedPointEvent(
            eventCode = "reconnect_vpn",
            from_page_id = "重连vpn,speedTime : "+ _tpTimeCount.value
        )
        (
            "reconnectCount=$reconnectCount, ip=${params.ip}, port=${params.port}" +
                    ", username=${params.username}"
        ).logD()
        if (reconnectCount >= reconnectMax) {
            addBuriedPointEvent(
                eventCode = "stop_vpn",
                from_page_id = "重连vpn超过次数 ,speedTime : "+ _tpTimeCount.value
            )
            params.callback(TestViewModel.Status.DISCONNECT)
        } else {
            reconnectCount += 1
            start(params)
        }
    }

    internal fun setupVpnConfig(serverIp: String = "", allowApps: String?=""): ParcelFileDescriptor? {
        ("serverIp=$serverIp, " + "strategy=" ).logD()
        // Builds the tun interface: MTU, a /30 client address, the DNS address, a session name, a
        // configure intent opening the main activity, the allowed-app set and a default IPv4
        // route. Returns null when establish fails or returns null, and startVpnNative then starts
        // nothing.
        packageList = allowApps?.split("\n") ?: emptyList()
        val builder = Builder()
        "visitControlStr ： ${UserInfo.visitControlStr}".logD()
        var vpnInterface: ParcelFileDescriptor? = null
        builder.setMtu(VPN_MTU).addAddress(PRIVATE_VLAN4_CLIENT, 30).addDnsServer(PRIVATE_VLAN4_ROUTER)
            .setSession(getString(R.string.app_name))
            .setConfigureIntent(
                    PendingIntent.getActivity(
                            this, 0, Intent(this, GameMainVpActivity::class.java),
                            PendingIntent.FLAG_UPDATE_CURRENT
                    )
            )
        // With the allowed-application list, only listed apps use the tunnel. An empty list would
        // route every app, so this app's own package is added instead.
        if(allowApps.isNullOrEmpty()){
            builder.addAllowedApplication(packageName)
        }else{
            // These system packages are added only when an explicit list is given, alongside that
            // list's entries.
            builder.addAllowedApplicationSafely("com.android.systemui")
            builder.addAllowedApplicationSafely("com.android.networkstack.inprocess")
            "allowApp:$allowApps".logD()
            packageList.forEach {
                builder.addAllowedApplicationSafely(it)
            }
        }
        try {
            builder.addRoute("0.0.0.0", 0)
            vpnInterface = builder.establish()
        } catch (e: Exception) {
            e.message?.let { it.logD() }
        }
        return vpnInterface
    }

    /**
     * Starts tun2socks with the tun fd, a fixed interface address, the SOCKS TCP and UDP
     * endpoints, the credentials and the rate limits from UserInfo; a null descriptor starts
     * nothing.
     */
    internal fun startVpnNative(
            serverIp: String,
            socksTcpPort: Int,
            socksUdpPort: Int,
            username: String,
            password: String,
            vpnInterface: ParcelFileDescriptor?,
    ) {
        if (vpnInterface == null) {
            return
        }
        // Arguments are flag/value pairs; the log line below masks the value after --password.
        val cmd = arrayListOf(
                "--loglevel","warning",
                "--tun-fd", vpnInterface.fd.toString(),
                "--netif-ipaddr", "172.19.0.2",
                "--socks-server-addr", "$serverIp:$socksTcpPort",
                "--tunmtu", UserInfo.udp_size.toString(),
                "--username", username,
                "--password", password,
                "--dnsgw", PRIVATE_VLAN4_ROUTER+":53",
                "--udpproxy-server-addr", "$serverIp:$socksUdpPort",
                "--udpproxy-max-connections", "4000",
                "--max-upload-rate", UserInfo.up_stream.toString(),
                "--max-download-rate", UserInfo.down_stream.toString(),
        )

        "cmd=${cmd.mapIndexed { i, arg -> if (i > 0 && cmd[i - 1] == "--password") "***" else arg }}".logD()
        // The engine runs on its own thread instead of the main-dispatcher coroutine that calls
        // this method.
        thread {
            Tun2SocksJni.runTun2Socks(cmd.toTypedArray())
        }
    }

    private fun startGolangTun2Socks() {
    }

    /**
     * addAllowedApplication throws PackageManager.NameNotFoundException for a package that is not
     * installed; catching it here skips that package so the rest of the tun setup still goes
     * ahead.
     */
    private fun Builder.addAllowedApplicationSafely(pkg: String) {
        try {
            addAllowedApplication(pkg)
        } catch (e: Exception) {
            e.message?.let { it.logD() }
        }
    }

}
