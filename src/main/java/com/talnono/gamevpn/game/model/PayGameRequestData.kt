package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * 调用接口的请求体数据对象
 */
@Keep
data class PayGameRequestData(
    val product_id: Int?,
    val model_id: Int?,
    val price: Int?,
    val pay_way: Int?,
)
