package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * @property id 问题id
 * @property device 默认20
 */
@Keep
data class CommonProblemReqData(
    val id: Int,
    val device: Int? = 20,
    val page: Int = 1,
    val page_size: Int = 40
)
