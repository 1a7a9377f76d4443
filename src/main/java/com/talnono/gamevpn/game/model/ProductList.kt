/*
 * Gson model of a product list response; @SerializedName maps snake_case JSON keys onto camelCase
 * fields, and the list, its entries and every field may be null.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductList(
    @SerializedName("list")
    val list: List<Product?>?
) {
    @Keep
    data class Product(
        @SerializedName("day")
        val day: Int?,
        @SerializedName("duration")
        val duration: Int?,
        @SerializedName("hour")
        val hour: Int?,
        @SerializedName("id")
        val id: Int?,
        @SerializedName("origin_price")
        val originPrice: Float?,
        @SerializedName("product_discount")
        val productDiscount: String?,
        @SerializedName("product_name")
        val productName: String?,
        @SerializedName("product_price")
        val productPrice: Float?
    )
}
