/*
 * Passes the request straight to reportBuriedPoint and returns its OkResponse unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.BuriedPointReq

suspend fun ApiService.buriedPoint(req: BuriedPointReq): OkResponse<Any> = reportBuriedPoint(req)
