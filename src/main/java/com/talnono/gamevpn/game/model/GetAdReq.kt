package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * 获取广告列表，type为广告位置
 */
@Keep
data class GetAdReq(val type: Int)
