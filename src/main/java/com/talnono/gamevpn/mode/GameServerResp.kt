/*
 * Per-game server record; info defaults to 0 and mode defaults to "socks".
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GameServerResp(
    val game_id: Int,
    val game_type: Int,
    val info: Int = 0,
    var mode: String = "socks",
    var user_id: String = "",
)
