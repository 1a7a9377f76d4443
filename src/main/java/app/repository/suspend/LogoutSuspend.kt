/*
 * Suspending wrapper that puts the token in a LogoutReqData body and sends it through logout.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.LogoutReqData

suspend fun ApiService.logoutSuspend(token: String): OkResponse<Any> {
    return logout(data = LogoutReqData(token))
}
