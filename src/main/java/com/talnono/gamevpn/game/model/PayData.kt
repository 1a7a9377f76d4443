/*
 * Holds a single non-null out_order_sn string for payment.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class PayData(val out_order_sn: String)
