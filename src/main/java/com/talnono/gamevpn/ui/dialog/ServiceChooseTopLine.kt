/*
 * Draws a 1-pixel line in color 0xFF303958 along the top edge (y = 0) across the full width of the
 * draw area.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

object ServiceChooseTopLine : Function1<DrawScope, Unit> {

    override fun invoke(drawScope: DrawScope) {
        drawScope.drawLine(
            color = Color(0xFF303958),
            start = Offset(0f, 0f),
            end = Offset(drawScope.size.width, 0f),
            strokeWidth = 1f
        )
    }

}
