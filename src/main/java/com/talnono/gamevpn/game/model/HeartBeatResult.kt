/*
 * Heartbeat response: optional user info with minute counts and user_id, plus now_time kept as a
 * string.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class HeartBeatResult(
    val user_info: UserInfo?,
    val now_time: String?
) {
    /**
     * This nested UserInfo is separate from com.talnono.gamevpn.game.utils.UserInfo.
     */
    @Keep
    data class UserInfo(
        val total_minutes: Int?,
        val user_id: String?,
        val vpn_special_time: Int?
    )
}
