/*
 * Response holding a single time value, kept as a string.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class AutoStopResp(val time: String)
