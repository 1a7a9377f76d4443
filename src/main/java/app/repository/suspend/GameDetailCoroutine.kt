/*
 * Suspend extension wrapping a game id in GameDetailReq for getGameDetails.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.GameDetailReq
import com.talnono.gamevpn.mode.GameDetailResp

//游戏详情
// ---  suspend 函数实现 ---
suspend fun ApiService.gameDetailCoroutine(id: Int,
): OkResponse<GameDetailResp> {
    // The id is sent without validation.
    return getGameDetails(GameDetailReq(id))
}
