/*
 * Holds one ping outcome: success flag, time text and TTL text.
 */
package com.talnono.gamevpn.game.utils

data class PingResult(
    val type: Boolean,
    val time: String,
    val ttl: String
)
