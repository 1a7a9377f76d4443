/*
 * SOCKS5 credential reply; safeApiCallSocks5 treats only code 0 as success.
 */
package com.talnono.gamevpn.game.base

import androidx.annotation.Keep

@Keep
data class OkResponseSocks5(
    val code: Int,
    val message: String,
    val username: String,
    val password: String
)
