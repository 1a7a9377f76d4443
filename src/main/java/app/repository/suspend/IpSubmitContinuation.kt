/*
 * Hands the order data unchanged to submitIndependentIpOrder and returns its OkResponse of
 * OrderDataV2.
 */
package app.repository.suspend

import app.api.ApiService
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.IpOrderReqData
import com.talnono.gamevpn.mode.OrderDataV2

suspend fun ApiService.ipSubmit(data: IpOrderReqData): OkResponse<OrderDataV2> = submitIndependentIpOrder(data)
