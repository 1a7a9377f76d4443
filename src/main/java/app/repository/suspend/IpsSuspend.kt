package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.IpListResp
import com.talnono.gamevpn.mode.VisitCtrStrReq

suspend fun ApiService.ipsSuspend(regionId: Int, gameTypeId: Int): OkResponse<IpListResp> {
    // regionId maps to server_id and gameTypeId maps to game_id in the request.
    val data = VisitCtrStrReq(server_id = regionId, game_id = gameTypeId)
    return getGameIps(data = data)
}
