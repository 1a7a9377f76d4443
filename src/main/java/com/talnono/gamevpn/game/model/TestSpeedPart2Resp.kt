package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * 第二段延迟(ms)
 */
@Keep
data class TestSpeedPart2Resp(val delay: Int?)
