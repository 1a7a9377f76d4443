/*
 * Holds a draw check response: order status string and a count.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class CheckDrawRespData(
    val order_status: String,
    val nums: Int
)
