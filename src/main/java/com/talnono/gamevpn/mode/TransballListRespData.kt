package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * The translation-ball packages on sale and how many translations the user has left.
 */
@Keep
data class TransballListRespData(
    val list: List<ProductList.Product>? = null,
    val remind_count: Int? = null,
)
