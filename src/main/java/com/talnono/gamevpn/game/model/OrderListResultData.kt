/*
 * Holds a purchase-history response as a list of order entries with string fields.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 返回的购买历史的数据结构
 */
@Keep
data class OrderListResultData(
    val list: List<OrderHistoryData>,
) {
    /**
     * Only the entries implement Serializable, not the wrapper.
     */
    @Keep
    data class OrderHistoryData(
        /** 商品名称 */
        val product_name: String,
        /** 订单号 */
        val order_number: String,
        /** 创建时间 */
        val created_at: String,
    ) : Serializable
}
