package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * The second leg of a speed test: the node's address and the delay measured to it.
 */
@Keep
data class TestSpeedPart2Req(
    val ip: String,
    val ip_port: Int?,
    val type: Int?,
)
