/*
 * Pairs nullable user info from LoginResultData with a nullable time string.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class HeartBeatResult(
    val user_info: LoginResultData.UserInfo?,
    val now_time: String?
)
