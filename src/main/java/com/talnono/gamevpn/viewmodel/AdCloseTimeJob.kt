/*
 * Runs a once-per-second countdown into model.networkSignal, then sets it to "X" and calls
 * onFinished when the flow completes.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class AdCloseTimeJob constructor(
    private val seconds: Int,
    private val model: TalnonoMainViewModel,
    private val onFinished: () -> Unit
) {

    suspend fun run() {
        flow {
            (seconds downTo 0).forEach {
                // The delay comes before each emit, so seconds = 3 shows 3s, 2s, 1s, 0s over about
                // four seconds.
                delay(1000)
                emit(it.toString())
            }
        }.flowOn(Dispatchers.Default).onStart {
        }.onCompletion {
            // onCompletion also runs if collection is cancelled, so onFinished can fire before the
            // countdown ends.
            model.networkSignal.value = "X"
            onFinished.invoke()
        }.collect {
            model.networkSignal.value = it + "s"
        }
    }
}
