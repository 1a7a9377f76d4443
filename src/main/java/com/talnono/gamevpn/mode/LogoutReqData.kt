/*
 * Wraps a single non-null code string that cannot change after construction.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class LogoutReqData(
    val code: String
)
