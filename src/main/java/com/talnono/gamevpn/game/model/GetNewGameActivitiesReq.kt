/*
 * Request body holding only a list of integer ids.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class GetNewGameActivitiesReq(
    val ids: List<Int>
)
