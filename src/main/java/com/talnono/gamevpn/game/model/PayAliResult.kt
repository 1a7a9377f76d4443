/*
 * Models an Alipay payment result in which every field is nullable.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 调用支付宝支付后的结果对象
 */
@Keep
data class PayAliResult(
    @SerializedName("params")
    val params: Params?,
) {
    /**
     * Sits under the JSON key "params" and holds its own "params" string plus an sn.
     */
    @Keep
    data class Params(
        @SerializedName("params")
        val params: String?,
        @SerializedName("sn")
        val sn: String?,
    )
}
