/*
 * Groups the nodes of one area server; every node field is nullable, so absent values stay null.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class NodesData(
    val area_server_id: Int,
    val nodes: List<NodeInfo>,
) {

    @Keep
    data class NodeInfo(
        val id: Int?,
        val name: String?,
        val host_name: String?,
        val ip: String?,
        val node_type: Int?,
        val delay: Int?,
        val packet: Int?,
        val mobile_accel_mode: String?,
    )
}
