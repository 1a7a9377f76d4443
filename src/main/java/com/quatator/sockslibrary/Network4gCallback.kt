/*
 * Tracks the cellular network for Tun2SocksJni: onAvailable stores it in network4g, onLost clears
 * it only if it is the stored one, and every callback then invokes onNetWorkChanged so listeners
 * can recheck channel state.
 */
package com.quatator.sockslibrary

import android.net.ConnectivityManager
import android.net.Network

class Network4gCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        Tun2SocksJni.network4g = network
        Tun2SocksJni.onNetWorkChanged.invoke()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Cleared only when the lost network is the current one.
        if (Tun2SocksJni.network4g == network) Tun2SocksJni.network4g = null
        Tun2SocksJni.onNetWorkChanged.invoke()

    }

    override fun onUnavailable() {
        super.onUnavailable()
        Tun2SocksJni.onNetWorkChanged.invoke()
    }
}
