/*
 * Ad reward claim request; user_id defaults to UserInfo.userId at construction.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.talnono.gamevpn.game.utils.UserInfo

@Keep
data class AdViewTImesReqData(
    val user_id: String = UserInfo.userId,
    val type: Int   //领取类型（1看视频 2阅读）
)
