/*
 * Paging parameters for a list request: page 1, 50 items per page and column_name "android" unless
 * set otherwise.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GameListReq (
    val column_name: String = "android",
    var page: Int = 1,
    var page_size: Int = 50
)
