/*
 * Request holding a single platform value, which defaults to 20 when omitted.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class RewardAdListReqData (
	val platform: Int = 20,
)
