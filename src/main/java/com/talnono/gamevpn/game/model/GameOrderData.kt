/*
 * Wraps one non-null order_sn string in a data class kept through code shrinking.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class GameOrderData(
    val order_sn: String
)
