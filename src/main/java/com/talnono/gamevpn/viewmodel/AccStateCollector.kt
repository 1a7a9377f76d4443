package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal object AccStateCollector : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        // Progress counts up to 1000; the progress job stops once that is reached.
        if (!isAccFinished() && getProgress() < 1000f && getAccState().value != AccState.Success) {
            // Reports progress as a 0 to 1 fraction, so 900 gives 0.9.
            getAccState().value = AccState.Loading(getProgress() / 1000f)
        } else {
            // Finished, full or Success state stops the progress job.
            getProgressJob()?.cancel()
        }
        if (getProgress() >= 1000f) {
            getProgressJob()?.cancel()
        }
    }
}
