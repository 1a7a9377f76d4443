/*
 * Payload naming which game to accelerate; the id may be null.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class AccelerateAction(
    //游戏id
    val game_id: Int?

)
