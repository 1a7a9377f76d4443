/*
 * Wraps two nullable counts under the JSON key list, and @SerializedName ties each field to its
 * JSON name.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NoticeStatusData(
    @SerializedName("list")
    val list: Res?
) {
    @Keep
    data class Res(
        @SerializedName("private_num")
        val private_num: Int?,
        @SerializedName("office_num")
        val office_num: Int?
    )
}
