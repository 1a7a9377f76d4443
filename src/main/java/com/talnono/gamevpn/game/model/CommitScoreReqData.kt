package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.Util

/**
 * @property score 星级，默认为1
 * @property ver Apk版本号
 * @property channel 渠道
 */
@Keep
data class CommitScoreReqData(
    val game_id: Int,
    val score: Int = 1,
    val problem: String?,
    val user_phone: String,
    val ver: String = Util.getVersionName(),
    val channel: String = App.getChannel().toString(),
    val accel_time: Int,
    val avg_ping: Int,
    val avg_speed_up: Int
)
