/*
 * Carries a list of game ids with an os field that defaults to "android".
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class AccGuideReq(
    val game_id: List<Int>,
    val os: String = "android",
)
