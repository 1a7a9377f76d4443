/*
 * Counts OpenVPN reconnect attempts in the shared openRetryTimes. From the second attempt on, it
 * marks acceleration stopped and failed, then stops ping sampling and the VPN.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.TestSpeedUtil
import com.talnono.gamevpn.util.logD
import com.quatator.openlibrary.openvpn.OpenVpnClient

class OpenvpnReconnectingCallback(private val ip: String) : () -> Unit {
    override fun invoke() {
        logD("open reConnecting $ip")
        openRetryTimes += 1
        //如果重连了2次则考虑关闭
        if (openRetryTimes >= 2) {
            accStopped = true
            accState.value = AccState.Fail
            TestSpeedUtil.stopPing()
            TestSpeedUtil.stopPing()
            OpenVpnClient.stopVpn()
        }
    }
}
