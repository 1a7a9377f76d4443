package com.talnono.gamevpn.widget.realview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * Live line chart of two series (e.g. Wi-Fi and 4G delay in tenths of ms). Each freshView adds one
 * point to each line; the newest point is on the right. A negative value is a gap in that line.
 */
class RealTimeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val maxPoints = 30
    private val values1 = ArrayDeque<Short>()
    private val values2 = ArrayDeque<Short>()

    private val paint1 = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#34CDDE")
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    private val paint2 = Paint(paint1).apply { color = Color.parseColor("#FBAD2B") }
    private val path = Path()

    fun freshView(value1: Short, value2: Short) {
        values1.addLast(value1)
        values2.addLast(value2)
        while (values1.size > maxPoints) values1.removeFirst()
        while (values2.size > maxPoints) values2.removeFirst()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both lines share one scale, with the highest value near the top.
        val top = maxOf(values1.maxOrNull() ?: 0, values2.maxOrNull() ?: 0).toFloat().coerceAtLeast(1f) * 1.2f
        drawLine(canvas, values1, top, paint1)
        drawLine(canvas, values2, top, paint2)
    }

    private fun drawLine(canvas: Canvas, values: ArrayDeque<Short>, top: Float, paint: Paint) {
        val step = width / (maxPoints - 1).toFloat()
        path.reset()
        var penDown = false
        val offset = maxPoints - values.size
        values.forEachIndexed { index, value ->
            if (value < 0) {
                penDown = false
                return@forEachIndexed
            }
            val x = (offset + index) * step
            val y = height - height * value / top
            if (penDown) path.lineTo(x, y) else path.moveTo(x, y)
            penDown = true
        }
        canvas.drawPath(path, paint)
    }
}
