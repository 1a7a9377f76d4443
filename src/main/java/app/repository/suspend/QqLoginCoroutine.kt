package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.LoginResultData

/**
 * The named argument binds the access token whatever loginQq's parameter order is.
 */
suspend fun ApiService.qqLogin(qq: String): OkResponse<LoginResultData> {
    return loginQq(access_token = qq)
}
