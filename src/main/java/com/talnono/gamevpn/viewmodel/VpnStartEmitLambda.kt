package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun vpnStartEmitLambda(scope: CoroutineScope, event: String)
{
    // Collected by codUploadCollectLambda, which uploads each new value.
    getNodeEvents().emit(event)
}
