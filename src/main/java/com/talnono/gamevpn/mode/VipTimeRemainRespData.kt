/*
 * Holds the remaining seconds as a float, an expiry time string and an integer switch state.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class VipTimeRemainRespData(val remain_second: Float, val expire_time: String, val switch_state: Int)
