/*
 * Suspend shortcut on ApiService that returns the result of getBackMoney unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.BackMoneyResp

suspend fun ApiService.backMoney(): OkResponse<BackMoneyResp> {
    return  getBackMoney()
}
