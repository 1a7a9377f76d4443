package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * 请求订单
 */
@Keep
data class OrderDataReq(
    val product_id: Int,
    val order_channel: String = "mobile",
    val pay_way: String?
)
