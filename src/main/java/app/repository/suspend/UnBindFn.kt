/*
 * Wraps the account string in UnBindReq and returns unbindAccount's result.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.mode.UnBindReq

suspend fun ApiService.unBindFn(account: String) = unbindAccount(UnBindReq(account))
