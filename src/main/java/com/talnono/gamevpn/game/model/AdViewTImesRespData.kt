package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * Remaining count is total_count minus view, e.g. 5 total and 2 viewed leaves 3.
 */
@Keep
data class AdViewTImesRespData(
    val total_count: Int,   //总次数

    val view: Int , // 已使用次数  view  可用次数（total_count减去view）

 )
