package com.talnono.gamevpn.mode

import androidx.annotation.Keep

@Keep
data class TestSpeedPart2Resp(
    val delay: Int? = null,
)
