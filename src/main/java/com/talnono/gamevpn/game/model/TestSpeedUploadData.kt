/*
 * Holds one speed-test report for a node and game. The OS, user id and create_date defaults are
 * evaluated when the object is constructed, so they record that moment rather than the upload
 * time.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.transToTimeStamp

@Keep
data class TestSpeedUploadData(
    val os: String = "android",
    val node_name: String,
    val node_ip: String,
    val game_name: String,
    val net_mode: String,
    val user_id: String = UserInfo.userId,
    val create_date: String = transToTimeStamp(System.currentTimeMillis()),
    var test_speed_result: List<TestSpeedResult>
) {

    /**
     * Each result's time defaults to its own construction moment, so results built one by one
     * carry separate timestamps.
     */
    @Keep
    data class TestSpeedResult(
        val one: Int,
        val two: Int,
        val time: String = transToTimeStamp(System.currentTimeMillis()),
    )
}
