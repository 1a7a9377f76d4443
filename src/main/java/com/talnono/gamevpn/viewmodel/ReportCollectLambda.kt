package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun reportCollectLambda(scope: CoroutineScope)
{
    // Collection stops quietly if the flow or collector throws.
    runCatching {
        getVpnEvents().collect(Tun2socksReportCollector)
    }
}
