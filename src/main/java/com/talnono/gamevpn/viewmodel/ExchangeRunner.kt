package com.talnono.gamevpn.viewmodel

import androidx.compose.runtime.MutableState
import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.CodeExchangeRespData
import com.talnono.gamevpn.util.checkResultCoroutine

/**
 * A null result does nothing, touching neither the message state nor the notify callback.
 */
suspend fun exchangeRunner(
    result: YResult<CodeExchangeRespData>?,
    state: MutableState<String>,
    notify: (String) -> Unit
) {
    // The first block receives a message, the second the response data.
    result?.checkResultCoroutine({
        exchangeMessageCollector(it.toString(), state)
    }, {
        exchangeResultCollector(it, notify)
    })
}
