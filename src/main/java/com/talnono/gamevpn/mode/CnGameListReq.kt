/*
 * Paged game-list request; platform defaults to android, and home_type has no default.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class CnGameListReq(
        val platform: String = "android",
        var page: Int = 1,
        var page_size: Int = 50,
        var home_type:Int
)
