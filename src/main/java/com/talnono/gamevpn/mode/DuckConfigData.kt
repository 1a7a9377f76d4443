/*
 * Plain record of six nullable fields, mixing integer and string values.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class DuckConfigData(
    val id: Int?,
    val name: String?,
    val match_type: Int?,
    val room_cap: Int?,
    val conf: String?,
    val it_explain: String?,
)
