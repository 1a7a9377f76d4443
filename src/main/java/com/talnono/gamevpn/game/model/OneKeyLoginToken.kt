/*
 * Holds the same single token as the login data, but it is nullable here.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class OneKeyLoginToken(
    val token: String?
)
