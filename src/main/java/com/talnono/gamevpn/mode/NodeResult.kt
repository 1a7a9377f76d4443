package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * The nodes the node lookup returns for an area server.
 */
@Keep
data class NodeResult(
    val area_server_id: Int? = null,
    val nodes: List<NodeInfo>? = null,
) {
    @Keep
    data class NodeInfo(
        val id: Int? = null,
        val name: String? = null,
        val host_name: String? = null,
        val ip: String? = null,
        val node_type: Int? = null,
        val delay: Int? = null,
        val packet: Int? = null,
    )
}
