/*
 * Search request body; os defaults to "android", so callers pass only queryStr.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class SearchGameReq(
    val queryStr: String,
    val os: String = "android",
)
