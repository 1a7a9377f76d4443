/*
 * Wraps one game id, which may be null.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class GameAc(
    val gameId: Int?,
)
