package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * 请求订单列表
 */
@Keep
data class OrderListReqData(
    val page: Int,
    val page_size: Int
)
