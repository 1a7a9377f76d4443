/*
 * Suspending wrapper that turns an integer type into a CommonProblemReqData, using it as the id,
 * then calls getFaqList.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.CommonProblemData
import com.talnono.gamevpn.mode.CommonProblemReqData

suspend fun ApiService.commonProblemSuspend(type: Int): OkResponse<CommonProblemData> {

    return getFaqList(data = CommonProblemReqData(id = type))
}
