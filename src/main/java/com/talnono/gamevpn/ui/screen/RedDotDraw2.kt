/*
 * Function object for draw callbacks that paints a red dot only while the item's hasRed flag is
 * set.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

import com.talnono.gamevpn.data.UserCenterItemData

class RedDotDraw2(private val item: UserCenterItemData) : (DrawScope) -> Unit {
    override fun invoke(canvas: DrawScope) {
        if (item.hasRed) {
            // Centered horizontally, 12 px from the top, with a 4 dp radius converted to pixels
            // through the canvas density.
            canvas.drawCircle(color = Color(0xFFFF3333), radius = with(canvas) { 4.dp.toPx() }, center = Offset(x = canvas.size.width / 2, y = 12f))
        }
    }
}
