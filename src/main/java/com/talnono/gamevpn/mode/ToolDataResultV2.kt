package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * The tools of one game, as the tool list v2 answers them per game id.
 */
@Keep
data class ToolDataResultV2(
    val game_id: Int? = null,
    val list: List<ToolDataV2> = emptyList(),
)
