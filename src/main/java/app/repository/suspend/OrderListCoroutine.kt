/*
 * Fetches order history, reading the token from AppSettings on each call and passing it with the
 * request to getOrderList.
 */
package app.repository.suspend

import app.api.ApiService
import app.download2.AppSettings
import com.talnono.gamevpn.base.OkResponse
import com.talnono.gamevpn.mode.ChargeHistoryData
import com.talnono.gamevpn.mode.OrderListReqData

suspend fun ApiService.orderList(data: OrderListReqData): OkResponse<ChargeHistoryData> {
    return getOrderList(AppSettings.instance.getToken2(), data)
}
