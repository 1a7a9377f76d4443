/*
 * Suspend extension with no arguments that calls checkNewUpdate and returns its UpdateV2Data
 * response.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.UpdateV2Data

// ---  suspend 函数实现 ---
suspend fun ApiService.updateV2Coroutine(
): OkResponse<UpdateV2Data> {
    return checkNewUpdate()
}
