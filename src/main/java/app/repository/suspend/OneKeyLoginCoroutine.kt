/*
 * Suspending ApiService extension that sends one-key login data to oneKeyLogin and returns the
 * login result.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.mode.OneKeyLoginData

suspend fun ApiService.oneKeyLoginCoroutine(data: OneKeyLoginData):OkResponse<LoginResultData>{
    return oneKeyLogin(data)
}
