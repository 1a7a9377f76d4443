package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * @property prize_id 奖品id
 * @property prize_name 奖品名称
 */
@Keep
data class DrawResultData(
    val prize_id: Int?,
    val prize_name: String
)
