/*
 * Shuts the app down: stops the VPN service if it is connected, waits 300 ms, finishes the current
 * activity, then ends the process.
 */
package com.talnono.gamevpn

import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

internal suspend fun appExitCoroutine() {
    if (MainActivity.vpnConnected().value) {
        stopVpnService()
    }
    delay(300L)
    MainActivity.currentActivity()?.finish()
    exitProcess(0)
}
