package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.GameColumRespData

/**
 * 游戏列表-栏目列表
 */
// ---  suspend 函数实现 ---
suspend fun ApiService.gameColumCoroutine(
): OkResponse<List<GameColumRespData>> {
    // getGameColumns's list is passed through without filtering, sorting or empty-list handling.
    return getGameColumns()
}
