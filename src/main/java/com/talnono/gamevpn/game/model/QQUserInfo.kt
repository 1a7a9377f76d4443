/*
 * Holds a QQ user profile as a flat set of optional values: every property is nullable and has no
 * default, so each must be passed explicitly, even as null.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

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
