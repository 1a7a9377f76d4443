/*
 * Draws a thin dashed line across the full width at the top edge of the area this draw lambda is
 * applied to.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Dashes and gaps are 5 px each, and a phase of 5 makes the line start on a gap.
 */
private val HCDetailListItemDivider: DrawScope.() -> Unit = {
    drawLine(
        color = Color(0xFF42535C),
        start = Offset(x = 0f,y = 0f),
        end = Offset(x = size.width, y = 0f),
        strokeWidth = 0.5.dp.toPx(),
        pathEffect = PathEffect.dashPathEffect(floatArrayOf(5f, 5f), 5f)
    )
}
