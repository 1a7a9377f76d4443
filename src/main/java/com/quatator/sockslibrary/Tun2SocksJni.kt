/*
 * Holds process-wide network state and helpers around the native library loaded in init. The two
 * NetworkCallback subclasses registered in init fill networkwifi and network4g;
 * getCurrentNetWorkNUm, canUseDoubleChannel and bindNetWork read them to count channels and bind a
 * socket to Wi-Fi or cellular. Other functions read AppSettings, protect sockets through
 * Socks5VpnService.instance, match an IP against JSON CIDR ranges and serialize traffic reports to
 * the event log. Both network fields start null, so bindNetWork returns -1 until a callback has
 * fired.
 */
package com.quatator.sockslibrary

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.annotation.Keep
import com.google.gson.Gson
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import settings.AppSettings.INSTANCE as AppSettings

@Keep
object Tun2SocksJni {

    private var singleNetwork: Network? = null
    var networkwifi: Network? = null
    var network4g: Network? = null
    /**
     * Invoked by both network callbacks after every change; it defaults to a no-op and is replaced
     * by assigning a new lambda.
     */
    var onNetWorkChanged = {}

    var testCount: ArrayList<Int> = ArrayList()

    /**
     * Returns 1 whenever double channel is off, whatever the networks; otherwise it returns 0 with
     * no network, 2 with both, and 1 with only Wi-Fi or only cellular.
     */
    fun getCurrentNetWorkNUm(): Int {
        if (!AppSettings.useDoubleChannel) {
            LogUtil.logMessage("getCurrentNetWorkNUm 1  Config.useDoubleChannel : ${AppSettings.useDoubleChannel}")
            return 1
        } else {
            when {
                networkwifi == null && network4g == null -> return 0
                networkwifi != null && network4g != null -> {
                    LogUtil.logMessage("getCurrentNetWorkNUm 2  Config.useDoubleChannel : ${AppSettings.useDoubleChannel}")
                    return 2
                }
                networkwifi == null && network4g != null -> return 1
                else -> return 1
            }
        }
    }

    /**
     * Yields 1 only when double channel is on and both networks are present.
     */
    fun canUseDoubleChannel(): Int {
        return if (getCurrentNetWorkNUm() == 2) 1 else 0
    }

    fun bindNetWork(fileDescriptor: Int, networkNum: Int): Int {
        // networkNum 1 selects Wi-Fi and 2 cellular; any other number returns 0 at once without
        // binding, while a selected network that is still null returns -1.
        val network = when (networkNum) {
            1 -> {
                networkwifi
            }

            2 -> {
                network4g
            }

            else -> {
                return 0
            }
        } ?: return -1

        return try {
            // fromFd duplicates the descriptor, so use closes only the copy and the caller's fd
            // stays open, while the bind still applies to the shared socket.
            val pfd = ParcelFileDescriptor.fromFd(fileDescriptor)
            pfd.use { pfdf ->
                network.bindSocket(pfdf.fileDescriptor)
            }
            0
        } catch (e: Exception) {
            println("bindNetWork ${fileDescriptor} $networkNum 发生异常: ${e.message}")
            -1
        }
    }

    fun protectSocket(socket_fd: Int) {
        if (Socks5VpnService.instance != null) {
            Socks5VpnService.instance?.protect(socket_fd)
        }
    }

    /**
     * Also records each protected fd in testCount, skipping ones already present.
     */
    fun protectSocket(socket_fd: Int, flag: Boolean = false) {
        if (Socks5VpnService.instance != null) {
            Socks5VpnService.instance?.protect(socket_fd)
            if (!testCount.contains(socket_fd)) {
                testCount.add(socket_fd)
            }
        }
    }

    fun getVisitControlStr(): String {
        LogUtil.logMessage("UserInfo.visitControlStr : ${AppSettings.visitControlStr}", "tsJni")
        return AppSettings.visitControlStr
    }

    fun isUseDoubleChannel(): Int {
        return if (AppSettings.useDoubleChannel) {
            LogUtil.logMessage("isUseDoubleChannel 1  Config.useDoubleChannel : ${AppSettings.useDoubleChannel}")
            1
        } else {
            LogUtil.logMessage("isUseDoubleChannel 0  Config.useDoubleChannel : ${AppSettings.useDoubleChannel}")
            0
        }
    }

    fun countUdpSend(): Boolean {
        return false
    }

    /**
     * Returns the ip of the last child node whose nodeId matches, or the initial empty string when
     * there is no service instance or no match.
     */
    fun getChildNodeIpById(serviceId: Int): String {
        var ip = ""
        // Locks on the shared Unit object, so it serializes only with other code that also
        // synchronizes on Unit.
        synchronized(Unit) {
            Socks5VpnService.instance?.childNodes?.forEach {
                if (it.nodeId == serviceId) {
                    ip = it.ip
                }
            }
        }
        LogUtil.logMessage("getChildNodeIpById ip  $ip")
        return ip
    }


    /**
     * Reports the address to the listener and event log, then returns 1 if it lies in any CIDR
     * range from the JSON array in AppSettings.ipListString, else 0; parse or format errors are
     * caught and also give 0.
     */
    fun reportCODAddr(ip: String): Int {
        VpnEvents.eventListener?.reportData("reportCODAddr", ip, "", "")

        Socks5VpnService.instance?.eventLog?.report("reportCODAddr", ip)

        return try {
            val jsonString: String = AppSettings.ipListString
            val type: java.lang.reflect.Type = object : com.google.gson.reflect.TypeToken<ArrayList<String>>() {}.type
            val result = Gson().fromJson<List<String>>(jsonString, type)
            val ret = isContainsIp(result, ip)
            if (ret == 1) {
                LogUtil.logMessage("reportCODAddr $ret ip : $ip")
            }
            ret
        } catch (e: Exception) {
            LogUtil.logMessage("reportCODAddr err :" + e.message, "tsJni")
            0
        }
    }

    /**
     * Checks every entry without stopping early; the result is 1 if any range matched.
     */
    private fun isContainsIp(list: List<String>, ip: String): Int {
        var r = 0
        list.forEach {
            if (isInRange(ip, it)) {
                r = 1
            }
        }
        return r
    }


    private fun isInRange(ip: String, cidr: String): Boolean {
        val ips = ip.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var ipAddr = (ips[0].toInt() shl 24)
        ipAddr = ipAddr or (ips[1].toInt() shl 16)
        ipAddr = ipAddr or (ips[2].toInt() shl 8)
        ipAddr = ipAddr or ips[3].toInt()

        // The greedy regex strips everything up to the last slash, leaving the prefix length.
        val type = cidr.replace(".*/".toRegex(), "").toInt()
        // Infix shl binds looser than minus, so this is -1 shl (32 - type); a /24 shifts by 8 and
        // gives 0xFFFFFF00.
        val mask = -0x1 shl 32 - type

        var cidrIp = cidr.replace("/.*".toRegex(), "")
        val cidrIps = cidrIp.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        var cidrIpAddr = cidrIps[0].toInt() shl 24
        cidrIpAddr = cidrIpAddr or (cidrIps[1].toInt() shl 16)
        cidrIpAddr = cidrIpAddr or (cidrIps[2].toInt() shl 8)
        cidrIpAddr = cidrIpAddr or cidrIps[3].toInt()

        // Infix and binds tighter than ==, so this compares the two masked network parts.
        return ipAddr and mask == cidrIpAddr and mask
    }

    @Keep
    data class ReportData(
        val ip: String,
        val host: String?,
        val protocol_type: Int,
        val access_type: Int,
        val is_dns: Int,
        val is_icmp: Int,
        val send_recv: Int,
        val host_addrs_size: Int,
        val host_addrs: List<String>,
        val send_bytes: Long,
        val recv_bytes: Long,
    )

    /**
     * Wraps the arguments in ReportData, serializes it with Utils.toJson, logs it, and reports it
     * as reportIp tagged with protocol_type; runCatching swallows any failure from the event log.
     */
    fun reportIp(
        ip: String,
        host: String?,
        protocol_type: Int,
        access_type: Int,
        is_dns: Int,
        is_icmp: Int,
        send_recv: Int,
        host_addrs_size: Int,
        host_addrs: Array<String>,
        send_bytes: Long,
        recv_bytes: Long,
    ) {
        val data = ReportData(
            ip,
            host,
            protocol_type,
            access_type,
            is_dns,
            is_icmp,
            send_recv,
            host_addrs_size,
            host_addrs.asList(),
            send_bytes,
            recv_bytes
        )
        val jsonRaw = with(Utils) { data.toJson() }
        LogUtil.logMessage("data : $jsonRaw")
        runCatching {
            Socks5VpnService.instance?.eventLog?.report("reportIp", jsonRaw, protocol_type.toString())
        }
    }

    fun useDomainConfuse(): Int {
        return AppSettings.domainConfuse
    }


    fun isNetWorkWifiAvailable(): Boolean {
        return networkwifi != null
    }

    fun isNetWork4GAvailable(): Boolean {
        return network4g != null
    }

    fun onNativeAccResult(status: Int, msg: String) {
        Log.d("onNativeAccResult", "Result: $status, msg: $msg")
    }

    /**
     * Implemented by the library loaded in init, so it resolves only once this object has been
     * initialized.
     */
    external fun StartFromJNI(
        addr: String,
        port: Int,
        socket_fd: Int,
        assets_path: String
    ): Int

    external fun StopFromJNI(): Int

    /**
     * Runs on first access to the object: it loads the native library first so the external
     * functions resolve, then registers the callbacks in a coroutine on the main dispatcher.
     */
    init {
        System.loadLibrary("mobile_ysvpn_ar") // Ensure the name matches your compiled .so file

        // 注册网络监听回调
        MainScope().launch {
            try {

                // A null VpnEvents.context gives a null manager, and the safe calls then skip
                // registration silently.
                val cm = VpnEvents.context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                singleNetwork = cm?.activeNetwork
                val requetWifi = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build()
                cm?.registerNetworkCallback(requetWifi, WifiNetworkCallback())

                val cm1 = VpnEvents.context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                // 构造请求
                val request = NetworkRequest.Builder().apply {
                    // Unlike the Wi-Fi request, which filters by transport only, the cellular
                    // request also requires internet capability.
                    addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                }.build()

                // 注册回调
                cm1?.registerNetworkCallback(request, Network4gCallback())
            } catch (e: Exception) {
                // registration failures are ignored
            }
        }
    }
}
