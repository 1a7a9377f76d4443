/*
 * Serves as a flow collector for login results, handing each non-null result's data to
 * refreshHeartbeatInfo through the handleResult extension.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.base.YResult
import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.util.handleResult
import kotlinx.coroutines.flow.FlowCollector

object LoginResultCollector : FlowCollector<YResult<LoginResultData>?> {
    private suspend fun handleResult(
        result: YResult<LoginResultData>?
    ) {
        result?.handleResult { data ->
            // 刷新心跳包信息
            refreshHeartbeatInfo(data)
        }
    }

    /**
     * A null emission does nothing because handleResult uses a safe call.
     */
    override suspend fun emit(value: YResult<LoginResultData>?) {
        handleResult(value)
    }
}
