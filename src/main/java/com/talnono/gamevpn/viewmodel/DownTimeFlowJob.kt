/*
 * Counts down once per second from seconds to 0 and copies each value into the model's countdown
 * state; the over-flag is false while it runs and true when it ends.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * 倒计时流处理作业
 * 处理倒计时流的收集和状态更新
 */
class DownTimeFlowJob(
    private val seconds: Int,
    private val model: AccViewModel
) {
    
    suspend fun run() {
        flow {
            // 每秒发出一次剩余秒数
            (seconds downTo 0).forEach {
                // The delay comes before each emit, so 5 emits 5..0 over six seconds.
                delay(1000L)
                emit(it)
            }
        }
            .flowOn(Dispatchers.Default)
            .onStart {
                model.downTimeOverState().value = false
            }
            .onCompletion {
                // onCompletion also runs on cancellation or error, so the flag turns true even if
                // the countdown is cut short.
                model.downTimeOverState().value = true
            }
            .collect { progress ->
                // 更新倒计时状态
                model.downTimeCountState().value = progress
            }
    }
}
