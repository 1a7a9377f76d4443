/*
 * Carries feedback fields as nullable strings, so any of them may be absent when the object is
 * serialized or parsed.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FeedBackMsg(
    @SerializedName("content")
    val content: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("source")
    val source: String?,
    val game_name: String?,
    val img: String?,
    val type: String?,
    val version: String?,
    val channel: String?
)
