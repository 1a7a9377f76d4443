package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * 游戏链接对象
 */
@Keep
data class GameAc(
    val gameId: Int?,
)
