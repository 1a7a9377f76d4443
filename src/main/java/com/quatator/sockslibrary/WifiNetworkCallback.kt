package com.quatator.sockslibrary

import android.net.ConnectivityManager
import android.net.Network

class WifiNetworkCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Latest available Wi-Fi network is what bindNetWork(fd, 1) uses.
        Tun2SocksJni.networkwifi = network
        Tun2SocksJni.onNetWorkChanged.invoke()
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        // Cleared only when the lost network is the current one, then listeners are told.
        if (Tun2SocksJni.networkwifi == network) Tun2SocksJni.networkwifi = null
        Tun2SocksJni.onNetWorkChanged.invoke()
    }

    override fun onUnavailable() {
        super.onUnavailable()
        // Only notifies; networkwifi is left as it was.
        Tun2SocksJni.onNetWorkChanged.invoke()
    }
}
