/*
 * Gson model of a WeChat payment response: an optional params block holds the payment fields as
 * nullable strings, so a missing JSON key becomes null instead of failing.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PayWeChatResult(
    @SerializedName("params")
    val params: Params?
) {
    @Keep
    data class Params(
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
        val timeStamp: String?
    )
}
