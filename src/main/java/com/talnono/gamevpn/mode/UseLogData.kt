/*
 * One log entry made of an add flag, an integer time, a description and a creation-time string.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class UseLogData(
    val is_add: Boolean,
    val time: Int,
    val desc: String,
    val create_time: String,
)
