/*
 * Request carrying a time string and an integer op_type, both required.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class AutoStopReq(val time: String,val op_type: Int)
