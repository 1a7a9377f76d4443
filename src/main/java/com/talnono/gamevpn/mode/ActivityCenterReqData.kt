package com.talnono.gamevpn.mode

import androidx.annotation.Keep

// 活动中心
@Keep
data class ActivityCenterReqData(
    val display_act_center: Int = 1
)
