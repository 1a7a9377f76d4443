/*
 * Game record mapped by Gson from snake_case JSON keys; only type and status are nullable.
 */
package com.talnono.gamevpn.mode

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class AddGame(
    @SerializedName("game_id")
    val gameId: Int,
    @SerializedName("type")
    val type: String?,
    @SerializedName("status")
    val status: Int?,
) {
}
