package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * 专属服务器实体类
 */
@Keep
data class ExclusiveData(
    val game_name: String,
    val game_icon: String,
    val server_name: String,
    val expire_time: String,
)
