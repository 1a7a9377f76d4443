package com.talnono.gamevpn.mode

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 支付信息
 */
@Keep
data class OrderDataV2(
    val ret: String?,
    val sn: String?,
    val appId: String?,
    val nonceStr: String?,
    @SerializedName("package")
    val pack: String?,
    val prepayId: String?,
    val sign: String?,
    val timeStamp: String?
)
