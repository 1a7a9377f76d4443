package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun emitNodeEvent(scope: CoroutineScope, event: String)
{
    // Collected by collectNodeEventsForUpload, which uploads each new value.
    getNodeEvents().emit(event)
}
