/*
 * Suspend extension taking no arguments that returns getTransBallProducts's TransballListRespData
 * response without further processing.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.TransballListRespData

//TransBall 列表
// ---  suspend 函数实现 ---
suspend fun ApiService.transBallListCoroutine(
): OkResponse<TransballListRespData> {
    return getTransBallProducts()
}
