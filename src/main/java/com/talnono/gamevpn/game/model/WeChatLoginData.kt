package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

/**
 * 微信登录请求
 */
@Keep
data class WeChatLoginData(
    val code: String,
    val type: String = "android_phone_login"
)
