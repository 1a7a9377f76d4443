/*
 * Returned order list whose entries each hold a product name, order number and creation time.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * 返回订单列表
 */
@Keep
data class OrderListResultData(
    val list: List<OrderHistoryData>
) {
    @Keep
    data class OrderHistoryData(
        val product_name: String,
        val order_number: String,
        val created_at: String
    )
}
