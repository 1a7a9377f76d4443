/*
 * Wraps the given ids in a GameServerReq and sends it through getAreaServers, returning the
 * resulting server list.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.GameServerReq
import com.talnono.gamevpn.mode.ServerData

suspend fun ApiService.areaServer(ids: List<Int>): OkResponse<out List<ServerData>> {
    val getGameServersReq = GameServerReq(ids)
    return getAreaServers(getGameServersReq)
}
