package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.QQInfo

/**
 * get qq info
 */
suspend fun ApiService.qqInfo(): OkResponse<QQInfo> = getQqInfo()
