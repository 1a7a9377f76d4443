/*
 * Three integer type codes, ACTIVE, REG and PAY, valued 0, 1 and 2.
 */
package com.talnono.gamevpn.game.model

object ChannelData {
    val TYPE_ACTIVE = 0
    val TYPE_REG = 1
    val TYPE_PAY = 2
}
