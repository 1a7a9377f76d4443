package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * 访问控制请求
 */
@Keep
data class VisitControlReqData(
    // id
    val id: Int?,
    // 默认是2
    val bt: Int = 2
)
