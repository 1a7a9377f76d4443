/*
 * Suspend extension with no arguments returning getTransBallGames's list response unchanged,
 * including an empty list.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.TransBallGamesListResp

// ---  suspend 函数实现 ---
suspend fun ApiService.transBallGameListCoroutine(
): OkResponse<List<TransBallGamesListResp>> {
    return getTransBallGames()
}
