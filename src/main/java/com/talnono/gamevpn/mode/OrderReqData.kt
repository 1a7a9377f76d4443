package com.talnono.gamevpn.mode

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 请求下单
 */
@Keep
data class OrderReqData(
    @SerializedName("order_channel")
    val orderChannel: String?,
    @SerializedName("pay_way")
    val payWay: String?,
    @SerializedName("product_id")
    val productId: Int?,
    @SerializedName("user_id")
    val userId: String?,
    val use_back_money: Float? = 0.0f,
    val order_num: String = ""
)
