package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// Emits a countdown from seconds to 0, one value per second
class StartDownTimeFlow(private val seconds: Int) {
    suspend fun collect(collector: FlowCollector<Int>) {
        // Emits seconds + 1 values, and still waits one second after the final 0.
        for (i in seconds downTo 0) { collector.emit(i); delay(1000) }
    }
}
