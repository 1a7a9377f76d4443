/*
 * Game collect or accelerate payload; SerializedName fixes JSON keys, and only gameId is non-null.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddGame(
    @SerializedName("game_id")
    val gameId: Int,//游戏id

    @SerializedName("type")
    val type: String?,//1.收藏 2.加速

    @SerializedName("status")
    val status:Int?, //1 简单加速，2 智能加速
)
