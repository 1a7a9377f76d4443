/*
 * One history entry of strings; constructing it without os gives "android".
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class IndependentIpHistoryData(
    val game_name: String?,
    val server_name: String?,
    val os: String? ="android",
    val expires_time: String?
)
