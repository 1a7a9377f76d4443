package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 调用接口的结果对象
 */
@Keep
data class PayGameResultData(
    @SerializedName("appId")
    val appId: String?,
    @SerializedName("nonceStr")
    val nonceStr: String?,
    @SerializedName("package")
    val pack: String?,
    @SerializedName("prepayId")
    val prepayId: String?,
    @SerializedName("sign")
    val sign: String?,
    @SerializedName("sn")
    val sn: String?,
    @SerializedName("timeStamp")
    val timeStamp: String?,
    val params: String?,
)
