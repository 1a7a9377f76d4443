/*
 * Holds phone, ticket and randstr as mutable, non-null strings.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class LogoutSendCodeReq(
    var phone: String,
    var ticket: String,
    var randstr: String,
)
