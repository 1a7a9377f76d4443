/*
 * Maps each emitted tick onto accState: no network marks the boost failed and stopped, a stopped,
 * finished or failed boost cancels updateJob, otherwise Loading shows currentProgress/1000, e.g.
 * 250 gives 0.25.
 */
package com.talnono.gamevpn.viewmodel

import com.blankj.utilcode.util.NetworkUtils
import kotlinx.coroutines.flow.FlowCollector

object AccProgressCollector:FlowCollector<Boolean>{
    override suspend fun emit(value: Boolean) {
        if (!NetworkUtils.isConnected()){
            accState.value = AccState.Fail
            accStopped = true
            return
        }
        if (accStopped||currentProgress >= 1000||accState.value==AccState.Fail){
            updateJob?.cancel()
            return
        }
        accState.value = AccState.Loading(currentProgress/1000f)
        if (currentProgress>=1000){
            updateJob?.cancel()
        }
    }
}
