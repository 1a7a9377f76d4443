/*
 * Product model with whole-number prices, an expiry value, a lottery count and a unit price kept
 * as text.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class PubgProduct(
    val id: Int,
    val product_name: String,
    val product_price: Int,
    val origin_price: Int,
    val expire_time: Int,
    val lottery_cnt: Int,
    val unit_price: String,
)
