package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 游戏官网产品
 */
@Keep
data class WebGameProduct(

    // 商品id
    @SerializedName("product_id")
    val productId: Int?,

    // model_id
    @SerializedName("model_id")
    val modelId: Int?,

    // 金额
    @SerializedName("price")
    val price: Int?,

    // 商品名称
    @SerializedName("productName")
    val productName: String?,

    // 支付方式
    @SerializedName("pay_way")
    val payWay: Int?

)
