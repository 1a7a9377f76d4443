/*
 * Suspend extension that sends caller-built UpdateQQData to updateQq and returns its response.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.LoginResultData
import com.talnono.gamevpn.mode.UpdateQQData

/**
 * 更新QQ 信息
 */
// ---  suspend 函数实现 ---
suspend fun ApiService.updateQqInfoCoroutine(
    data: UpdateQQData
): OkResponse<LoginResultData> {
    // The response is typed LoginResultData rather than Any.
    return updateQq(data)
}
