/*
 * Suspending ApiService extension that submits a pay order through submitPayOrder.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.OrderDataV2
import com.talnono.gamevpn.mode.OrderReqData

suspend fun ApiService.mobileSubmitCoroutine(data: OrderReqData, type: String?): OkResponse<OrderDataV2> {
     // A null type is sent as the text "null".
     return submitPayOrder(data, type.toString())
}
