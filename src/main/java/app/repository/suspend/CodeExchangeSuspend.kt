/*
 * Suspending wrapper that passes the caller's exchange request straight to exchangeCode and
 * returns its response unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.CodeExchangeReqData
import com.talnono.gamevpn.mode.CodeExchangeRespData

suspend fun ApiService.codeExchangeSuspend(data: CodeExchangeReqData): OkResponse<CodeExchangeRespData> {
    return exchangeCode(data = data)
}
