/*
 * Wraps code and account, in that order, into CheckLogoutCodeReq for the service's
 * checkLogoutCode.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.CheckLogoutCodeReq

suspend fun ApiService.checkLogoutCode(code: String, account: String): OkResponse<Any> = checkLogoutCode(CheckLogoutCodeReq(code, account))
