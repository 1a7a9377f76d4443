/*
 * Suspend extension returning getExclusiveGames's list of ExclusiveData unchanged; it takes no
 * arguments and adds no handling.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.ExclusiveData

/**
 * 专属区游戏列表
 */
// ---  suspend 函数实现 ---
suspend fun ApiService.exclusiveCoroutine(
): OkResponse<List<ExclusiveData>> {
    return getExclusiveGames()
}
