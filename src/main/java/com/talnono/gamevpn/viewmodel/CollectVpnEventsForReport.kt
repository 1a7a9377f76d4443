/*
 * Sends VPN events to Tun2socksReportCollector, and runCatching swallows any collection failure.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun collectVpnEventsForReport(scope: CoroutineScope)
{
    runCatching {
        getVpnEvents().collect(Tun2socksReportCollector)
    }
}
