/*
 * Suspending wrapper for phone login that sends the userName argument as phone and the
 * verification code as code.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.LoginResultData

suspend fun ApiService.loginSuspend(userName: String, phoneVerificationCode: String): OkResponse<LoginResultData> {
    return loginPhone(phone = userName, code = phoneVerificationCode)
}
