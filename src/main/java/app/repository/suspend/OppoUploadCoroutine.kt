/*
 * Wraps an integer code in an OppoUploadBody and reports it through reportOppoCallback.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.OppoUploadBody

suspend fun ApiService.oppoUpload(code:Int): OkResponse<out Any> {
    var reqData = OppoUploadBody(code)
    return  reportOppoCallback(reqData)
}
