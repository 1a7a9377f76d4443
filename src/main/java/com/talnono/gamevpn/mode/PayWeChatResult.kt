/*
 * Maps a payment result whose fields sit under a nested params object; every field is nullable, so
 * any missing key leaves null.
 */
package com.talnono.gamevpn.mode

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
