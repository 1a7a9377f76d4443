package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope

internal suspend fun emitVpnEvent(scope: CoroutineScope, event: String)
{
    // Collected by collectVpnEventsForReport, which turns each value into a report event.
    getVpnEvents().emit(event)
}
