package com.quatator.sockslibrary

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectTimeFlow {
    // Counts down from 10 to 1, one value per second
    suspend fun run(collector: FlowCollector<Int>) {
        var remaining = 10
        // The value is emitted before each delay, so after 1 is emitted there is one more second
        // of waiting; a full run takes about 10 seconds.
        while (remaining > 0) {
            collector.emit(remaining)
            delay(1000L)
            remaining -= 1
        }
    }
}
