package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import m6.c_2

/**
 * Every field is nullable, so callers must handle a missing id, name or pay way.
 */
@Keep
data class WebProduct(

    @c_2("id")
    val id: String?,

    @c_2("product_name")
    val productName: String?,

    @c_2("pay_way")
    val payWay: String?
)
