/*
 * Holds per-node delay results; every field is nullable, so entries missing from the data stay
 * null.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class NodeDelayResult(val res: List<Re>?) {
    @Keep
    data class Re(
        val delay: Int?,
        val node_ip_list: List<String?>?,
        val node_name: String?,
        val packet: String?
    )
}
