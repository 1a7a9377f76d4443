package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.RealNameAuthReqData

/**
 * The named argument is needed because data is not realNameAuth's first parameter.
 */
suspend fun ApiService.nameAuthCoroutine(data: RealNameAuthReqData): OkResponse<Any> {
    // The first parameter keeps its default value
    return realNameAuth(data = data)
}
