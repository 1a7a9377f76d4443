/*
 * Fills the area between the top edge and a cubic curve from the top-left to the top-right corner,
 * in the main background color. Both control points sit 30px above the edge, so the curve bulges
 * upward.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.talnono.gamevpn.ui.theme.Colors

object CurveBackgroundDrawer : (DrawScope) -> Unit {
    override  fun invoke(drawScope: DrawScope) {
        drawScope.run {
            val path = Path()
            path.moveTo(0f,0f)//移动画笔
            path.cubicTo(size.width*0.3f,-30f,size.width*0.7f,-30f,size.width,0f)
            drawPath(path, Colors.mainBackground)
        }
    }
}
