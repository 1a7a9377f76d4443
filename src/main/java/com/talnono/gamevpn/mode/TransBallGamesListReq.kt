/*
 * Asks for one page of translation-ball games; page 0 unless set.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class TransBallGamesListReq(
    val page: Int = 0,
)
