package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.talnono.gamevpn.game.ui.accelerate.AccelerateActivity
import com.talnono.gamevpn.game.utils.UserInfo

/**
 * ids list<int>
 *      游戏id，可以多个批量匹配
 * platform String
 *      接口匹配渠道
 * info Int
 *      是否返回区服列表。 默认0不需要。
 * mode String
 *      open 或 socks
 */
@Keep
data class GetNewGameReq(
    val ids: List<Int>,
    val platform: String = "android",
    val info: Int = 0,
    var mode: String = if (UserInfo.userAccMode == AccelerateActivity.MODE_BASE2) "open" else "socks"
)
