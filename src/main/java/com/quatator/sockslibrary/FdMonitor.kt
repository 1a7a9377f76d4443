/*
 * Asks the service to establish the tunnel descriptor, stores it and reports state 14; on a null
 * result it reports an error and stops the VPN instead.
 */
package com.quatator.sockslibrary

import kotlinx.coroutines.delay

internal class FdMonitor(private val service: Socks5VpnService) {
    suspend fun run() {
        val descriptor = service.establishTunFor("", "")
        if (descriptor == null) {
            service.eventLog.reportError(40, "FAKE_VPN_CONFIG_FAILED_OR_ESTABLISH_RETURNED_NULL")
            service.stopVpnFor(false)
            return
        }
        service.setTunDescriptor(descriptor)
        service.eventLog.reportState(14)
        // This loop never exits, so run only ends through cancellation or the null path above.
        while (true) {
            LogUtil.logMessage("fd :${descriptor?.fd}")
            delay(5000L)
        }
    }
}
