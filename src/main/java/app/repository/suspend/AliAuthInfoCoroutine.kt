/*
 * Suspending ApiService extension that forwards to loginAliSign and returns its untyped response.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse

suspend fun ApiService.aliAuthInfoCoroutine(): OkResponse<Any> {
    return loginAliSign()
}
