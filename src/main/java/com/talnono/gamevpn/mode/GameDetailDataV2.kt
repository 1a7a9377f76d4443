package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * A game's introduction page.
 */
@Keep
data class GameDetailDataV2(
    val game_id: Int? = null,
    val game_desc: String? = null,
    val screenshot: List<String>? = null,
)
