/*
 * Holds one titled home-games section with its games, count, id and show type, all nullable.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.talnono.gamevpn.game.db.HomeGameData

@Keep
data class HomeGamesListData(
    val games: List<HomeGameData>?,
    val game_count: Int?,
    val id: Int?,
    val show_type: Int?,
    val title: String?
)
