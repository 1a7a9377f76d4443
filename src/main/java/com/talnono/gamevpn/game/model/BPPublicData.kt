package com.talnono.gamevpn.game.model

import androidx.annotation.Keep
import com.talnono.gamevpn.game.utils.UserInfo

/**
 * userId defaults to UserInfo.userId at construction, so each instance holds the id current
 * then, possibly null.
 */
@Keep
data class BPPublicData(                  // 基础类参数
    val appver: String,               // App版本号
    val brand: String,
    val channel: String,              // App发布渠道名
    val mid: String,
    val model: String,                // 手机型号
    val os: String,                   // 操作系统名称
    val osVersion: String,
    val userId: String? = UserInfo.userId
) {

}
