/*
 * Suspend extension that packs serverKey and phoneRand into ApplyDuxiangReq for reportGameServer.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.ApplyDuxiangReq

// ---  suspend 函数实现 ---
suspend fun ApiService.applyDuxiangCoroutine(
    serverKey: String, phoneRand: String
): OkResponse<Any> {
    // The constructor is positional, so serverKey must stay first and phoneRand second.
    return reportGameServer(ApplyDuxiangReq(serverKey,phoneRand))
}
