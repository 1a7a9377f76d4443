/*
 * Pairs a vip_state string with a button_text string, both non-null.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

@Keep
@StabilityInferred(parameters = 1)
data class ChargeBtnStrData(val vip_state: String, val button_text: String)
