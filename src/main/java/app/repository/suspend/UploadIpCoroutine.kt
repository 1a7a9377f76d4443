/*
 * Suspend extension wrapping an id and ip string into UploadIpReq for uploadIpReq.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.UploadIpReq

// ---  suspend 函数实现 ---
suspend fun ApiService.uploadIpCoroutine(
    id: Int, ip: String
): OkResponse<Any> {
    // Argument order is id, then ip.
    return uploadIpReq(UploadIpReq(id, ip))
}
