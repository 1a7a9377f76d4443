/*
 * Wraps the given ids in a PathReq and fetches the matching PathResp through getCnPatch.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.PathReq
import com.talnono.gamevpn.mode.PathResp

suspend fun ApiService.pathList(ids: List<Int>): OkResponse<PathResp> {
    val req = PathReq(ids)
    return getCnPatch(req)
}
