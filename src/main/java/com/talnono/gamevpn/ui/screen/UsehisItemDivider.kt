/*
 * Draws a dashed line across the full width at the top edge of its draw area.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Uses a 1 dp stroke converted to pixels, 10 px dashes and gaps, and a phase of 10, so drawing
 * begins on a gap.
 */
private val UsehisItemDivider: DrawScope.() -> Unit = {
    drawLine(
        color = Color(0xFF42535C),
        start = Offset(x = 0f,y = 0f),
        end = Offset(x = size.width, y = 0f),
        strokeWidth = 1.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 10f)
    )
}
