/*
 * One list entry with id, name, total count, logo URL and type, all required.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

@Keep
data class RewardAdListRespData (
	val id: Int,
	val name: String,
	val total_count: Int,
	val logo_url: String,
	val type: Int,
)
