package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 请求体的数据结构
 */
@Keep
data class OrderReqData(
    @SerializedName("order_channel")
    val orderChannel: String?,
    @SerializedName("pay_way")
    val payWay: String?,
    @SerializedName("product_id")
    val productId: String?,
    @SerializedName("product_name")
    val productName: String?,
    @SerializedName("user_id")
    val userId: String?,
)
