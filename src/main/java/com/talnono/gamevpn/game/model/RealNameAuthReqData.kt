/*
 * Carries a card number and a real name, both required and non-null.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class RealNameAuthReqData(
	val card_no: String,
	val real_name: String,
)
