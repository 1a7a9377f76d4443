/*
 * Asks for the translation-ball packages offered to the user with this id.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class TransBallProductReq(
    val user_id: String,
)
