/*
 * Gson model for a product list response: the outer list may be null and holds Product entries
 * with price, discount and duration fields read from snake_case JSON keys through SerializedName.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductList(@SerializedName("list") val list: List<Product>?) {

    @Keep
    data class Product(
        @SerializedName("day") val day: Int? = 0,
        @SerializedName("duration") val duration: Int? = 0,
        @SerializedName("hour") val hour: Int? = 0,
        @SerializedName("id") val id: Int?,
        @SerializedName("origin_price") val originPrice: Float? = 0f,
        @SerializedName("product_discount") val productDiscount: String? = "",
        @SerializedName("product_name") val productName: String? = "",
        @SerializedName("product_price") val productPrice: Float? = 0f,
        val discount_text:String="",
    )
}
