/*
 * Draws one dashed horizontal line across the full width at y = 0, and can be passed wherever a
 * DrawScope lambda is expected.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

object DashedLineDraw : (DrawScope) -> Unit {
    override fun invoke(p1: DrawScope) {
        p1.drawLine(
            color = Color(0xFF465E6B),
            start = Offset(0F, 0F),
            end = Offset(p1.size.width, 0F),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 10f)
        )
    }
}
