/*
 * Request carrying a list of ids; platform defaults to "android" and user_id starts empty but can
 * be changed.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GameServerReq(
    val ids: List<Int>,
    val platform: String = "android",
    var user_id: String = ""
)
