package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.ApplyBlackListResp

/**
 * Served by getToolList, which takes no arguments and returns a list.
 */
suspend fun ApiService.applyBlackList(): OkResponse<out List<ApplyBlackListResp>> {
    return  getToolList()
}
