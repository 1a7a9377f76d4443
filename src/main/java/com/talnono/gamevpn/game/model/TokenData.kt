/*
 * Wraps a single token string, kept from shrinking by @Keep.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class TokenData(
    val token: String
)
