/*
 * Auth check result: timestamp, code and speed_time, all required and non-null.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class CheckAuthResultData(
    val timestamp:Long,
    val code:Int,
    val speed_time:Int,
)
