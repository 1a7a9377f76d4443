/*
 * A text view that draws a rounded stroke border over its normal text rendering. The border color,
 * width and corner radius can be changed at runtime, and each setter asks for a redraw. Width and
 * radius are kept in dp and converted to pixels on every draw.
 */
package com.talnono.gamevpn.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

import com.talnono.gamevpn.game.utils.dp2px

class StrokeTextView @JvmOverloads constructor(
    context: Context
) : AppCompatTextView(context) {

    // 边框颜色
    var borderColor: Int = 0
        set(@ColorInt value) {
            field = value
            invalidate()
        }

    // 边框绘制画笔
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // 边框宽度
    var borderWidth: Int = 1
        set(value) {
            field = value
            invalidate()
        }

    //边框弧形
    var borderCorner: Int = 13
        set(value) {
            field = value
            invalidate()
        }

    init {
        init()
    }

    private fun init() {
        borderPaint.isAntiAlias = true
        borderPaint.isDither = true // 设置防抖动
        borderPaint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        borderPaint.color = borderColor
        // 绘制边框
        val strokeWidth = borderWidth.dp2px().toFloat()
        borderPaint.strokeWidth = strokeWidth
        // The stroke is centered on the path, so insetting by half its width keeps it inside the
        // view; a 3px stroke gives a 1.5px inset on every side.
        canvas?.drawRoundRect(
            strokeWidth / 2,
            strokeWidth / 2,
            width - (strokeWidth / 2),
            height - (strokeWidth / 2),
            borderCorner.dp2px().toFloat(),
            borderCorner.dp2px().toFloat(),
            borderPaint
        )
    }
}
