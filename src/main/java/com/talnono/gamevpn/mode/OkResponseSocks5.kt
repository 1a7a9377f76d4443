/*
 * Response that pairs a status code and message with SOCKS5 username and password fields.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class OkResponseSocks5(
    val code: Int, val message:String,
    val username:String, val password:String
)
