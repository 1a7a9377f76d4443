package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * 节点到游戏服(第二段)测速请求
 */
@Keep
data class TestSpeedPart2Req(val ip: String, val area_id: Int?, val node_type: Int?)
