/*
 * Holds the paging parameters, the page number and page_size, and both are required and non-null.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class OrderListReqData(
    val page: Int,
    val page_size: Int
)
