/*
 * Request body carrying a list of integer ids.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class PathReq(
    val ids: List<Int>
)
