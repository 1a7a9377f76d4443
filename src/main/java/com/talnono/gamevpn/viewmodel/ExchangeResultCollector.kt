/*
 * Logs the result, notifies with it on the main dispatcher, then refreshes the heartbeat back on
 * the caller's dispatcher.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.repository.suspend.refreshHeartBeat
import com.talnono.gamevpn.mode.CodeExchangeRespData
import com.talnono.gamevpn.util.logInfo

suspend fun exchangeResultCollector(data: CodeExchangeRespData?, notify: (String) -> Unit) {
    "onSuccess:$data".logInfo()
    // Null data ends here after logging, so neither notify nor the refresh runs.
    if (data == null) return
    withContext(Dispatchers.Main) {
        exchangeInfoNotifier(notify, data)
    }
    refreshHeartBeat()
}
