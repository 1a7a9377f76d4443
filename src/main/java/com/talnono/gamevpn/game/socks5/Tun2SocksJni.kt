/*
 * Connects the native tun2socks library to Android networking by loading the library when the
 * object is first used and, on API levels above M, registering Wi-Fi and cellular network
 * callbacks from a background coroutine. The callbacks keep networkwifi and network4g current and
 * fire onNetWorkChanged on every event. bindNetWork and the counter methods read those fields to
 * decide whether a socket can be pinned to one interface. Registration happens asynchronously, so
 * both networks stay null until the first onAvailable arrives.
 */
package com.talnono.gamevpn.game.socks5

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.logD
import com.talnono.gamevpn.game.utils.LogSaveUtils
import com.talnono.gamevpn.game.utils.UserInfo
import java.io.FileDescriptor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Java 实现了C接口
 */
object Tun2SocksJni {
    /**
     * 初始化
     */
    init {
        System.loadLibrary("tun2socks")
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            GlobalScope.launch {
                try {
                    // The safe cast yields null if no connectivity service is returned, and every
                    // later call uses ?. so registration is then skipped without an exception.
                    val connectivityManager = App.CONTEXT.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    singleNetwork = connectivityManager?.activeNetwork
                    val builderWifi = NetworkRequest.Builder()
                    // The Wi-Fi request filters on transport only, unlike the cellular request,
                    // which also requires the internet capability.
                    builderWifi.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    connectivityManager?.registerNetworkCallback(builderWifi.build(), object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            super.onAvailable(network)
                            logD("WIFI onAvailable ", "tsJni")
                            // The numeric id is read from the Network object by reflection and
                            // kept as text, for example 100 becomes "100".
                            wifiNetId = netId.get(network).toString()
                            networkwifi = network
                            logD("wifiNetId : $wifiNetId", "tsJni")
                            onNetWorkChanged.invoke()
                        }

                        override fun onUnavailable() {
                            super.onUnavailable()
                            logD("WIFI onUnavailable ", "tsJni")
                            onNetWorkChanged.invoke()
                        }

                        override fun onLost(network: Network) {
                            super.onLost(network)
                            logD("WIFI onLost ", "tsJni")
                            // Only the network reference is cleared here, and only when the lost
                            // network is the current one; wifiNetId keeps its last value.
                            if (networkwifi == network) networkwifi = null
                            onNetWorkChanged.invoke()
                        }

                    })


                    //4g
                    val connectivityManager4g = App.CONTEXT.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    val builder4g = NetworkRequest.Builder()
                    // Requiring internet capability keeps cellular networks without internet
                    // access from reaching onAvailable.
                    builder4g.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    builder4g.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    connectivityManager4g?.registerNetworkCallback(builder4g.build(), object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            ggggNetId = netId.get(network).toString()
                            network4g = network
                            logD("4G onAvailable 4GNetId :  : $ggggNetId", "tsJni")
                            onNetWorkChanged.invoke()

                        }

                        override fun onUnavailable() {
                            super.onUnavailable()
                            logD("4G onUnavailable   : $ggggNetId", "tsJni")
                            onNetWorkChanged.invoke()
                        }

                        override fun onLost(network: Network) {
                            super.onLost(network)
                            logD("4G onLost   : $ggggNetId", "tsJni")
                            // Only the current cellular reference is cleared, and only when the
                            // lost network is that one; ggggNetId keeps its last value.
                            if (network4g == network) network4g = null
                            onNetWorkChanged.invoke()
                        }

                    })
                } catch (e: Exception) {
                    logD("networkError : ${e.message}", "tsJni")
                }
            }

        }
    }

    /**
     * Both ids stay empty strings until the matching onAvailable callback runs.
     */
    private var wifiNetId = ""
    private var ggggNetId = ""
    var networkwifi: Network? = null
    var network4g: Network? = null
    private var singleNetwork: Network? = null
    /**
     * The lookup runs lazily, on the first onAvailable callback that reads an id.
     */
    private val netId by lazy {
        Network::class.java.getDeclaredField("netId")
    }

    /**
     * Callback threads replace nothing here but call whatever lambda is assigned; the default does
     * nothing.
     */
    var onNetWorkChanged: () -> Unit = {}

    /**
     * 返回可用网卡数量：未开启双通道时为1，wifi和4g都可用时为2，都不可用时为0
     */
    fun getCurrentNetWorkNUm(): Int {
        //先简单判断是否双通道
        if (!UserInfo.useDoubleChannel) {
            return 1
        }
        // With double channel on, Wi-Fi present and cellular null, neither check matches and the
        // method falls through to 1.
        if (networkwifi == null && network4g == null) {
            return 0
        }
        if (networkwifi != null && network4g != null) {
            return 2
        }
        return 1
    }

    fun useDomainConfuse(): Int {
        return UserInfo.domain_confuse
    }

    fun countUdpSend() {
        udpPacketSendNum++
    }


    var allTcpNum = 0
    var allUdpNum = 0
    var udpLinkNum = 0
    var tcpLinkNum = 0
    var udpPacketSendNum = 0
    /**
     * reportIp does nothing while this stays null.
     */
    var reportListener: ((String, Int) -> Unit?)? = null


    /**
     * 调用C++的方法，启动tun2socks，参数为命令行参数
     */
    external fun runTun2Socks(argv: Array<String>)

    /**
     * 停止tun2socks进程
     */
    external fun stopTun2Socks()


    var testCount = ArrayList<Int>()

    /**
     * Every call is counted as UDP by protectSocket, and binding happens only when both networks
     * are up with double channel on; type 1 selects Wi-Fi, type 2 cellular, and any other value
     * binds nothing.
     */
    fun bindNetWork(fd: Int, type: Int) {

        protectSocket(fd, true)

            logD("调用bindNetWork , fd :  $fd type : $type", "tsJni")
            logD("是否双通道  :  " + UserInfo.useDoubleChannel, "tsJni")
            logD("可用网卡数量  :  " + getCurrentNetWorkNUm(), "tsJni")
            logD("networkwifi   :  " + networkwifi, "tsJni")
            logD("network4g   :  " + network4g, "tsJni")
            if (canUseDoubleChannel() == 0) {
                return
            }
            if (type == 1) {
                try {
                    // On API level 27 the socket is protected but never bound.
                    if (Build.VERSION.SDK_INT != 27) {
                        if (networkwifi != null) {
                            // A FileDescriptor is built around the raw fd so that
                            // Network.bindSocket, which takes a descriptor object, can be used.
                            val descriptor = FileDescriptor()
                            descriptor.setInt(fd)
                            networkwifi?.bindSocket(descriptor)
                        }
                    }
                } catch (e: Exception) {
                }
            } else if (type == 2) {
                try {
                    if (Build.VERSION.SDK_INT != 27) {
                        if (network4g != null) {
                            val descriptor = FileDescriptor()
                            descriptor.setInt(fd)
                            network4g?.bindSocket(descriptor)
                        }
                    }
                } catch (e: Exception) {
                }
            }
        }

    fun canUseDoubleChannel(): Int {
        // Returns 1 only when getCurrentNetWorkNUm reports both networks, and 0 in every other
        // case.
        return if (getCurrentNetWorkNUm()==2) 1 else 0
    }


    fun isNetWork4GAvailable(): Boolean {
        return network4g != null
    }

    fun isNetWorkWifiAvailable(): Boolean {
        return networkwifi != null
    }


    /**
     * The method is looked up once when the object initialises and is then reused by every setInt
     * call.
     */
    private val FdsetInt = FileDescriptor::class.java.getDeclaredMethod("setInt$", Integer.TYPE)

    fun FileDescriptor.setInt(fd: Int) {
        FdsetInt.invoke(this, fd)
    }

    fun getVisitControlStr(): String {
        return UserInfo.visitControlStr
    }

    /**
     * The counters go up even when no VPN service exists, but protect is called only when one
     * does.
     */
    fun protectSocket(fd: Int, udp: Boolean = false) {
        if (udp) {
            udpLinkNum++
            allUdpNum++
        } else {
            tcpLinkNum++
            allTcpNum++
        }
        if (Socks5VpnService.vpnService != null) {
            Socks5VpnService.vpnService?.protect(fd)
            // testCount records each distinct fd once, so its size is the number of unique
            // descriptors protected.
            if (!testCount.contains(fd)) {
                testCount.add(fd)
            }

            logD("protectSocket socket:$fd totalsize:${testCount.size}", "tsJni")
        }
    }

    fun saveTun2SocksLog(str: String) {
        LogSaveUtils.writeLogFile(str)
    }

    fun checkIp(ip: String): String {
        // The map is locked only while filterValues copies the matching entries, so the later
        // reads use that copy.
        val res2 = synchronized(LocalDnsServer.wildcardIps) {
            LocalDnsServer.wildcardIps.filterValues { v ->
                ip == v
            }
        }
        if (res2.isNotEmpty()) {
            // If several hosts map to the same ip, the first key in the map's iteration order is
            // returned.
            val realHost = res2.keys.first()
            logD("real ip=$realHost", "tsJni")
            return realHost
        } else {
            // This fixed string tells the caller that no host matched and the ip is to be left
            // unchanged.
            return "keepIp"
        }
    }

    fun reportIp(ip: String, code: Int) {
        reportListener?.invoke(ip, code)
    }
}
