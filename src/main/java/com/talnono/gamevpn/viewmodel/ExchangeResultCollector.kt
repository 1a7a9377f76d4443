package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import repository.refreshHeartBeat
import com.talnono.gamevpn.mode.CodeExchangeRespData
import com.talnono.gamevpn.util.logInfo

suspend fun exchangeResultCollector(data: CodeExchangeRespData?, notify: (String) -> Unit) {
    logInfo("onSuccess:$data")
    // Data is logged first, so a null response is recorded before skipping notification and
    // heartbeat refresh.
    if (data == null) return
    withContext(Dispatchers.Main) {
        exchangeInfoNotifier(notify, data)
    }
    refreshHeartBeat()
}
