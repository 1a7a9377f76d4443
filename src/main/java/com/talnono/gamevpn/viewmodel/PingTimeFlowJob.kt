/*
 * Sends the latest ping pair from TestSpeedUtil to the given collector right away and then every
 * five seconds.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.TestSpeedUtil
import com.talnono.gamevpn.util.debugLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ping时间流处理作业
 * 处理每5秒更新ping值的逻辑
 */
class PingTimeFlowJob {
    
    suspend fun run(collector: FlowCollector<Pair<Int, Int>>) {
        // It loops until the calling coroutine is cancelled.
        while (true) {
            debugLog(" emit(pingStr.value) " + TestSpeedUtil.pingStr.value)
            collector.emit(TestSpeedUtil.pingStr.value)
            delay(5000)
        }
    }
}
