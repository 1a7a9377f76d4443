package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * 微信支付订单
 */
@Keep
data class WeChatOrderData(
    val appid: String?,
    val noncestr: String?,
    val `package`: String?,
    val partnerid: String?,
    val paySign: String?,
    val prepayid: String?,
    val timestamp: String?

)
