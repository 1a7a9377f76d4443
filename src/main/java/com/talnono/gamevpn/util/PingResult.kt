/*
 * Holds one ping outcome: a Boolean type flag, with time and ttl kept as strings.
 */
package com.talnono.gamevpn.util

data class PingResult(val type: Boolean, val time: String, val ttl: String)
