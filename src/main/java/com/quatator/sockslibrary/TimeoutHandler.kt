/*
 * Stops the VPN and logs a stop_vpn event only if the service is not yet connected when handle
 * runs; otherwise it does nothing.
 */
package com.quatator.sockslibrary

internal class TimeoutHandler(private val service: Socks5VpnService) {
    suspend fun handle() {
        if (!service.isConnected) {
            service.stopVpn()
            service.eventLog.logEvent(
                "stop_vpn",
                "首次链接超时断开加速",
                time = TimeFormatter.formatTimestamp(System.currentTimeMillis())
            )
        }
    }
}
