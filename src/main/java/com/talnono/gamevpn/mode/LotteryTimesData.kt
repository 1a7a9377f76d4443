/*
 * Holds a lottery count plus three non-null boolean status flags.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class LotteryTimesData(
    val lottery_cnt: Int,//次数
    val is_share: Boolean,//分享
    val is_sign_in: Boolean,//签到
    val is_speed: Boolean//加速
)
