/*
 * Maps an update response for Gson, with @SerializedName tying each property to a differently
 * named JSON key, such as is_must to force_update.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpdateData(
    @SerializedName("version_number")
    val version: Int,

    @SerializedName("is_must")
    val force_update: Int,

    @SerializedName("file_url")
    val url: String,

    @SerializedName("context")
    val context: String
)
