package com.talnono.gamevpn.mode

import androidx.annotation.Keep

/**
 * qq用户信息
 * */
@Keep
data class QQUserInfo(
    val city: String?,
    val constellation: String?,
    val figureurl: String?,
    val figureurl_1: String?,
    val figureurl_2: String?,
    val figureurl_qq: String?,
    val figureurl_qq_1: String?,
    val figureurl_qq_2: String?,
    val figureurl_type: String?,
    val gender: String?,
    val gender_type: Int?,
    val is_lost: Int?,
    val is_yellow_vip: String?,
    val is_yellow_year_vip: String?,
    val level: String?,
    val msg: String?,
    val nickname: String?,
    val province: String?,
    val ret: Int?,
    val vip: String?,
    val year: String?,
    val yellow_vip_level: String?
)
