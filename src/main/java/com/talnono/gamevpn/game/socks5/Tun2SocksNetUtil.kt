/*
 * Tracks whether a Wi-Fi network and a cellular network with internet are currently granted, so
 * callers can see which underlying networks exist. On first access of the object, on API levels
 * above 23, a coroutine files one network request per transport and stores each granted Network in
 * its field; losing that same network clears it. Each availability, failure or loss event then
 * runs onNetWorkChanged, so callers set that callback and query the two availability checks from
 * it.
 */
package com.talnono.gamevpn.game.socks5

import android.content.Context.CONNECTIVITY_SERVICE
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.logD
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object Tun2SocksNetUtil {

    /**
     * Set only by the cellular callback (or outside code, since it is public); null until granted
     * and after its loss.
     */
    var network4g: Network? = null
    private var networkwifi: Network? = null

    /**
     * Captured once from activeNetwork at startup; no callback updates it afterwards.
     */
    private var singleNetwork: Network? = null


    /**
     * Default does nothing; callbacks invoke it after updating their field, so reads inside it see
     * the new state.
     */
    var onNetWorkChanged: () -> Unit = {}

    init {
        // Strictly greater than M, so on API 23 and below no request is made and both checks stay
        // false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            GlobalScope.launch {
                val connectivityManager: ConnectivityManager = App.CONTEXT.applicationContext
                    .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                singleNetwork = connectivityManager.activeNetwork
                //wifi
                val requestWifi =
                    NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .build()
                connectivityManager.requestNetwork(
                    requestWifi,
                    object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            super.onAvailable(network)
                            logD("Tun2SocksNetUtil WIFI onAvailable ")
                            networkwifi = network
                            onNetWorkChanged?.invoke()
                        }

                        override fun onUnavailable() {
                            super.onUnavailable()
                            logD("Tun2SocksNetUtil WIFI onUnavailable ")
                            // Only notifies; networkwifi keeps whatever value it had.
                            onNetWorkChanged?.invoke()
                        }

                        override fun onLost(network: Network) {
                            super.onLost(network)
                            logD("Tun2SocksNetUtil WIFI onLost ")
                            // Cleared only when the lost network is the stored one, so losing an
                            // older network cannot wipe a newer one.
                            if (networkwifi == network) networkwifi = null
                            onNetWorkChanged?.invoke()
                        }
                    })


                //4G
                val connectivityManager4g: ConnectivityManager = App.CONTEXT.applicationContext
                    .getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                // Unlike the Wi-Fi request, this one also demands the internet capability.
                val request4g = NetworkRequest.Builder().apply {
                    addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                }
                connectivityManager4g.requestNetwork(
                    request4g.build(),
                    object : ConnectivityManager.NetworkCallback() {
                        override fun onAvailable(network: Network) {
                            network4g = network
                            logD("Tun2SocksNetUtil 4G onAvailable ")
                            onNetWorkChanged?.invoke()
                        }

                        override fun onUnavailable() {
                            super.onUnavailable()
                            logD("Tun2SocksNetUtil 4G onUnavailable")
                            onNetWorkChanged?.invoke()
                        }

                        override fun onLost(network: Network) {
                            super.onLost(network)
                            logD("Tun2SocksNetUtil 4G onLost")
                            if (network4g == network) network4g = null
                            onNetWorkChanged?.invoke()
                        }
                    })
            }
        }
    }

    /**
     * True from a cellular onAvailable until the matching onLost.
     */
    fun isNetWork4GAvailable() = network4g != null

    fun isNetWorkWifiAvailable() = networkwifi != null
}
