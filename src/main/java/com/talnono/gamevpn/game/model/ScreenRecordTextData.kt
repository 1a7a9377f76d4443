/*
 * Places text at x and y; defaults give the origin, size 13 and Color.WHITE.
 */
package com.talnono.gamevpn.game.model

import android.graphics.Color
import androidx.annotation.Keep

@Keep
data class ScreenRecordTextData(
	val x: Float = 0.0f,
	val y: Float = 0.0f,
	val text: String = "",
	val textSize: Int = 13,
	val textColor: Int = Color.WHITE,
)
