/*
 * Suspending ApiService extension that forwards a prepared TestSpeedPart2Req to runSpeedTestPart2
 * and returns its response unchanged.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.TestSpeedPart2Req
import com.talnono.gamevpn.game.model.TestSpeedPart2Resp

suspend fun ApiService.nodeSpeedPart2Coroutine(req : TestSpeedPart2Req): OkResponse<TestSpeedPart2Resp> {
    return  runSpeedTestPart2(req)
}
