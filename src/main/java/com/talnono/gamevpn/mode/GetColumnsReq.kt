/*
 * Paging request that requires both the page number and the page size, with no defaults.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GetColumnsReq(
    val page: Int,
    val page_size: Int
)
