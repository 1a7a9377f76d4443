package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * A game the translation ball supports.
 */
@Keep
data class TransBallGamesListResp(
    val game_id: Int? = null,
    val game_name: String = "",
    val game_logo: String? = null,
)
