/*
 * Pairs a list of game ids with os, defaulting to "android".
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class gameToolReq(

    val game_id: List<Int>,

    val os: String = "android"
)
