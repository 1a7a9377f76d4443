/*
 * Gson-mapped product record read from JSON keys id, product_name and pay_way; all nullable.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WebProduct(

    @SerializedName("id")
    val id: String?,

    @SerializedName("product_name")
    val productName: String?,

    @SerializedName("pay_way")
    val payWay: String?
)
