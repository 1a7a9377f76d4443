/*
 * Carries a single non-null token string for one-key login.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class OneKeyLoginData(
    val token: String
)
