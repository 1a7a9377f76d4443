/*
 * Request naming a game and area, with type defaulting to 1.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class NodeDelayReqData(
    val game_id: Int?,
    val area_id: Int?,
    val type: Int=1,
)
