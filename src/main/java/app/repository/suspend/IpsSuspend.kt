package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.IpListResp
import com.talnono.gamevpn.mode.VisitCtrStrReq

suspend fun ApiService.ipsSuspend(regionId: Int, gameTypeId: Int): OkResponse<IpListResp> {
    // regionId maps to provinceId and gameTypeId maps to cityId in the request.
    val data = VisitCtrStrReq(provinceId = regionId, cityId = gameTypeId)
    return getGameIps(data = data)
}
