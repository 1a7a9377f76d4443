/*
 * Request body pairing a game_name with a game_server, both required strings.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class ApplyDuxiangReq(
    val game_name: String,
    val game_server: String,
)
