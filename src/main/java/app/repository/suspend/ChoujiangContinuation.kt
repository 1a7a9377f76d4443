/*
 * Takes no input and returns drawLottery's OkResponse from the receiving service unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.ChoujiangResultData

suspend fun ApiService.choujiang(): OkResponse<ChoujiangResultData> = drawLottery()
