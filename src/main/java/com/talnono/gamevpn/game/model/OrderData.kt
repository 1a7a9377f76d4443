/*
 * Wraps an order's nullable details under data, and @SerializedName maps snake_case JSON keys onto
 * camelCase properties, such as out_order_sn to outOrderSn.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderData(
    @SerializedName("data")
    val data: Data?
) {
    @Keep
    data class Data(
        @SerializedName("amount")
        val amount: Float?,
        @SerializedName("coupon_discount")
        val couponDiscount: Float?,
        @SerializedName("out_order_sn")
        val outOrderSn: String?,
        @SerializedName("pay_amount")
        val payAmount: Float?,
        @SerializedName("pay_type")
        val payType: String?,
        @SerializedName("title")
        val title: String?,
        @SerializedName("url")
        val url: String?,
        @SerializedName("user_type")
        val userType: String?
    )
}
