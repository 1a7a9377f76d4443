/*
 * Models a game as nested data, where each game holds its servers and each server holds its nodes
 * and speed-test addresses. @Keep keeps these classes and their snake_case property names from
 * being removed or renamed when the app is shrunk.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class NsGameData(
    val en_name: String,
    val icon: String,
    val id: Int,
    val is_charge: Int,
    val servers: List<Server>,
    val speed_mode: Int,
    val zh_name: String
){

    @Keep
    data class Nodes(
        val id: Int,
        val node_name: String,
        val host_name: String,
        val node_ip: String,
        val node_type: Int,
        val node_max_num: Int,
        val server_id: Int,
        val delay: Int,
        val packet: Int,
        val mobile_accel_mode: String,
    )
    /**
     * A server has both a single speed_ip and a speed_ips list, and neither is derived from the
     * other here.
     */
    @Keep
    data class Server(
        val id: Int,
        val name: String,
        val speed_ip: String,
        val speed_ips: List<String>,
        val nodes: List<Nodes>
    )
}
