package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun vpnStartEmitLambdaAlt(scope: CoroutineScope, event: String)
{
    // Collected by reportCollectLambda, which turns each value into a report event.
    getVpnEvents().emit(event)
}
