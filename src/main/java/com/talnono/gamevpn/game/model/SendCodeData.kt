/*
 * Phone may be null; type defaults to "android_phone_login" unless a caller overrides it.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class SendCodeData (
	val phone: String?,
	val type: String = "android_phone_login",
)
