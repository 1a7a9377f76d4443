/*
 * Returns getNotice's response from the receiving service, taking no arguments.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.GonggaoResp

suspend fun ApiService.gonggao(): OkResponse<GonggaoResp> = getNotice()
