/*
 * Login request carrying phone and code, with type defaulting to android_phone_login.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class LoginData(
    val phone: String,
    val code: String,
    val type: String = "android_phone_login"
)
