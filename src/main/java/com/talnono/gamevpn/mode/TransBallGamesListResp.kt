package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * A game the translation ball supports.
 */
@Keep
data class TransBallGamesListResp(
    val game_id: Int? = null,
    val game_name: String? = null,
    val game_icon: String? = null,
    val package_name: String? = null,
)
