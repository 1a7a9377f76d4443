/*
 * Wraps one login token, which may be null when it is missing.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class OneKeyLoginToken(
    val token: String?
)
