/*
 * Only logs the node ip when OpenVPN begins connecting.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.logD

class OpenvpnConnectingCallback(private val ip: String) : () -> Unit {
    override fun invoke() {
        logD("open onConnecting $ip")
    }
}
