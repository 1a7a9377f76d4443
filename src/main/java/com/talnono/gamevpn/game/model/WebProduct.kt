package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 官网产品
 */
@Keep
data class WebProduct(

    // ID
    @SerializedName("id")
    val id: String?,

    // 商品名称
    @SerializedName("product_name")
    val productName: String?,

    // 支付方式
    @SerializedName("pay_way")
    val payWay: String?

)
