/*
 * Logout-code check request pairing phone and code as mutable non-null strings.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class CheckLogoutCodeReq(
    var phone: String,
    var code: String
)
