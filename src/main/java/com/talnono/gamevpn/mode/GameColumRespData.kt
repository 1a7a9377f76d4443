/*
 * Game column with a nullable title defaulting to empty, ServerData games, and show_type.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GameColumRespData(
    val id: Int,
    val title: String? = "",
    val games: List<ServerData>,
    val show_type: Int,
)
