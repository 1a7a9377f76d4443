package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * Speed samples kept between uploads. The node test fills node_*, speed_mode and
 * test_speed_result; the accelerated-game test fills the server, memory, pings and lost fields.
 */
@Keep
data class TestSpeedUploadData(
    val os: String = "android",
    val node_name: String = "",
    val node_ip: String = "",
    val node_id: String = "",
    val speed_mode: String = "",
    val game_name: String = "",
    val server_id: Int = 0,
    val server_name: String = "",
    val accSeconds: Long = 0,
    val available_memory: String = "",
    val app_memory: String = "",
    var lost: String = "",
    var test_speed_result: List<TestSpeedResult> = ArrayList(),
    var pings: List<TestSpeedResult> = ArrayList(),
) {
    @Keep
    data class TestSpeedResult(
        val one: Int = 0,
        val two: Int = 0,
        val ttl1_delay: Int = 0,
        val ping: Int = 0,
        val cross: Int = 0,
        val server: Int = 0,
        val wilfi: String = "",
        val wwan: String = "",
    )
}
