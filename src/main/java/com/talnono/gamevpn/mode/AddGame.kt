package com.talnono.gamevpn.mode

import androidx.annotation.Keep

import m6.c_2

/**
 * Only gameId is required; type and status may be null.
 */
@Keep
data class AddGame(
    @c_2("game_id")
    val gameId: Int,
    @c_2("type")
    val type: String?,
    @c_2("status")
    val status: Int?,
) {
}
