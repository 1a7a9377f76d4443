/*
 * Suspend extension passing a caller-built TransBallConfigReq to getTransBallConfig.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.TransBallConfigReq
import com.talnono.gamevpn.mode.TransBallConfigResp

// ---  suspend 函数实现 ---
suspend fun ApiService.transBallConfigCoroutine(req: TransBallConfigReq
): OkResponse<TransBallConfigResp> {
    // Nothing in req is checked or changed here.
    return getTransBallConfig(req)
}
