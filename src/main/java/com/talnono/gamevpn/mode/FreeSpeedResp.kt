package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * ad_cnt and ad_total are separate Ints; nothing here bounds one by the other.
 */
@Keep
data class FreeSpeedResp(
    val is_free_period: Boolean, // 免费时段内
    val ad_cnt: Int, // 当前次数
    val ad_total: Int, // 总次数
    val free_period: String, // 免费时段
    val ad_mode: Int, // 模式
)
