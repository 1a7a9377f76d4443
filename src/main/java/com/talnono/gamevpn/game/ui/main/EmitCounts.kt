/*
 * Emits 0 through 1000 into the collector, one value every 20 ms.
 */
package com.talnono.gamevpn.game.ui.main

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.emitCounts() {
    for (i in 0..1000) {
        delay(20)
        emit(i)
    }
}
