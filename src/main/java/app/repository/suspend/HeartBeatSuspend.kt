/*
 * Suspending wrapper that passes the caller's token to heartBeat and returns the login result
 * response unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.LoginResultData

suspend fun ApiService.heartBeatSuspend(token: String): OkResponse<LoginResultData> {
    return heartBeat(token)
}
