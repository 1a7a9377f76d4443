package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.ApplyBlackListResp

/**
 * Served by getApplyBlackList, whose os argument keeps its default.
 */
suspend fun ApiService.applyBlackList(): OkResponse<out List<ApplyBlackListResp>> {
    return  getApplyBlackList()
}
