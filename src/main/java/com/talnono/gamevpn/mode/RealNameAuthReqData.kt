package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * 实名认证的请求参数
 * */
@Keep
data class RealNameAuthReqData(
    val card_no: String,
    val real_name: String
)
