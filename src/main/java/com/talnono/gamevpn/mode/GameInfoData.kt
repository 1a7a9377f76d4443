/*
 * Describes one game offered for acceleration: its identity and icon, its status and traffic
 * limits, a node priority for choosing between primary and backup servers, and its server list
 * with optional version info.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class GameInfoData(
    val game_id: Int,
    val game_name: String,
    val game_package: String,
    val game_icon: String,
    val game_type: Int,
    val home_type: Int,
    val game_status: Int, // 游戏的加速状态 0=不加速 1=开放中 2=维护中
    val domain_confuse: Int,
    val up_stream: Int,//上行流量控制
    val down_stream: Int, // 下行流量控制
    val udp_size: Int, // 游戏UDP包限制大小
    val node_priority: Int, // 1 = 主节点优先，2=备节点优先，3=主节点失败才备用
    val servers: MutableList<ServerData.Server>,
    val game_version: GameVersion? = null
)
