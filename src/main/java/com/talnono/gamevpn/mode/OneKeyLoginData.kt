package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * The carrier token of a one-click login.
 */
@Keep
data class OneKeyLoginData(
    val token: String
)
