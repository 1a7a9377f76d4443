/*
 * Request body wrapping a list of Games, each given by a name and a pkg string.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class ApplyGameReqData(val games: List<Games>) {
    @Keep
    data class Games(
        val name: String,
        val pkg: String
    )
}
