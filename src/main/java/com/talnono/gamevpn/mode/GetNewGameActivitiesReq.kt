/*
 * Request that wraps only a list of integer ids.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GetNewGameActivitiesReq(
    val ids : List<Int>,
)
