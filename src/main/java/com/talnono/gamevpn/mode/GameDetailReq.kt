/*
 * Request body holding a single game id; @Keep preserves the field name the serializer sees.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GameDetailReq(
    val id: Int,
)
