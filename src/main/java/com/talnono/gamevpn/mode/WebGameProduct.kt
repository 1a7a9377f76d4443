/*
 * Describes one purchasable product; every field is nullable, so callers must handle missing
 * values.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WebGameProduct(
    @SerializedName("product_id")
    val productId: Int?,
    @SerializedName("model_id")
    val modelId: Int?,
    @SerializedName("price")
    val price: Int?,
    @SerializedName("productName")
    val productName: String?,
    @SerializedName("pay_way")
    val payWay: Int?,
)
