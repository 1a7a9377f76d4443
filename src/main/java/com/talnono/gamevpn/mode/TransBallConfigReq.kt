/*
 * Asks for the translation ball's configuration for one game, by game id.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class TransBallConfigReq(
    val game_id: Int,
)
