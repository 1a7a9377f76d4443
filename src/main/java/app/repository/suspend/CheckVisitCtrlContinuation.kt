/*
 * Calls getVisitControl, inserting the fixed string "android" between the nullable id and status.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.CheckVisitCtrlResp

suspend fun ApiService.checkVisitCtrl(id: Int?, status: Int?): OkResponse<CheckVisitCtrlResp> = getVisitControl(id, "android", status)
