/*
 * Carries a single order number string, kept so its property name survives code shrinking.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class PayData(
    val out_order_sn: String
)
