package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * 消息已读接口请求参数
 * */
@Keep
data class ReadMsgReqData(
    val msg_type: Int,
    val id: Int
)
