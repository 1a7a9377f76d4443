/*
 * Runs a fixed 3-to-0 countdown through callbacks: start gets 3 first, then each second's value
 * goes to tick.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 游戏倒计时流处理作业
 * 处理3秒倒计时流的收集和状态更新
 */
class GameDownTimeFlowJob(
    private val startCallback: (Int) -> Unit,
    private val errorCallback: () -> Unit,
    private val completeCallback: () -> Unit,
    private val tickCallback: (Int) -> Unit
) {
    
    suspend fun run() {
        flow {
            (3 downTo 0).forEach {
                delay(1000L)
                emit(it)
            }
        }.onStart {
            startCallback(3)
        }.onCompletion {
            // This runs on any end, normal, cancelled or failed, so on a normal run it follows
            // completeCallback.
            errorCallback()
        }.collect { v ->
            if (v == 0) {
                // At 0, completion fires before the final tick.
                completeCallback()
            }
            tickCallback(v)
        }
    }
}
