/*
 * Suspending ApiService extension returning the real-name check result from checkRealNameAuth
 * unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.CheckAuthResultData

suspend fun ApiService.nameAuthCheckCoroutine(): OkResponse<CheckAuthResultData> {
    return checkRealNameAuth()
}
