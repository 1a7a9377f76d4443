/*
 * Suspend extension passing ApplyGameReqData unchanged to applyForGame.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.ApplyGameReqData

/**
 * 添加游戏
 */
// ---  suspend 函数实现 ---
suspend fun ApiService.applyGameCoroutine(data: ApplyGameReqData
): OkResponse<Any> {
    // Exceptions from applyForGame propagate to the caller.
    return applyForGame(data)
}
