/*
 * Draws a horizontal dashed line along the top edge of the DrawScope, across its full width, in
 * one fixed colour with equal 10-pixel dashes and gaps.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope

object ChoosePayDashedLine : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // 虚线的长度和间距
        val dashLength = 10f
        // The phase of 10 equals one dash length, so the pattern is shifted by a whole dash and
        // the line begins with a gap.
        val gapLength = 10f

        // 创建虚线效果
        val dashPathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(dashLength, gapLength), phase = 10f
        )
        // A stroke width of 0 draws a hairline, which stays one pixel wide at any scale.
        drawScope.drawLine(
            color = Color(0xFF465E6B),  // 设置线条颜色
            start = Offset(0f, 0f),
            end = Offset(drawScope.size.width, 0f), // 画一条水平虚线
            strokeWidth = 0f, // 线条宽度
            pathEffect = dashPathEffect // 应用虚线效果
        )
    }
}
