// Stand-in for AAChartCore's chart view (com.github.aachartmodel.aainfographics.aachartcreator.AAChartView),
// written from NetTestActivity.kt and its helpers. The library draws with a chart script inside a
// WebView; this view draws the same options itself: each series as a line (smoothed for spline
// types) over the plot, its area filled for area types, and horizontal grid lines for the y axis.
package com.github.aachartmodel.aainfographics.aachartcreator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

class AAChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var options: AAOptions? = null
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun aa_drawChartWithChartOptions(chartOptions: AAOptions) {
        options = chartOptions
        invalidate()
    }

    /**
     * The animation flag is ignored in this stub, and before the first
     * aa_drawChartWithChartOptions there are no options, so the new series are dropped;
     * AAChartCore passes the flag on to the chart's redraw.
     */
    fun aa_onlyRefreshTheChartDataWithChartOptionsSeriesArray(seriesArray: Array<AASeriesElement>, animation: Boolean = true) {
        options?.series = seriesArray.toList()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val options = options ?: return
        val left = paddingLeft.toFloat()
        val top = paddingTop.toFloat()
        val width = (this.width - paddingLeft - paddingRight).toFloat()
        val height = (this.height - paddingTop - paddingBottom).toFloat()
        if (width <= 0f || height <= 0f) return
        val values = options.series.map { series -> series.data.orEmpty().map { (it as? Number)?.toFloat() ?: 0f } }
        // The y axis here always starts at zero and runs up to the set max, or to the largest
        // value (1 when none is above zero), and values above max are drawn on the top edge,
        // unlike AAChartCore's chart, which picks its own axis range, negative values included.
        val max = options.yAxis?.max ?: values.flatten().maxOrNull()?.takeIf { it > 0f } ?: 1f

        val gridWidth = options.yAxis?.gridLineWidth ?: 0f
        if (gridWidth > 0f) {
            paint.reset()
            paint.style = Paint.Style.STROKE
            paint.color = Color.parseColor("#E6E6E6")
            paint.strokeWidth = gridWidth * density
            if (options.yAxis?.gridLineDashStyle == "dot") paint.pathEffect = DashPathEffect(floatArrayOf(density, 2 * density), 0f)
            for (i in 0..4) {
                val y = top + height * i / 4
                canvas.drawLine(left, y, left + width, y, paint)
            }
        }

        val smooth = options.chartType == AAChartType.Spline || options.chartType == AAChartType.Areaspline
        val filled = options.chartType == AAChartType.Area || options.chartType == AAChartType.Areaspline
        options.series.forEachIndexed { index, series ->
            val points = values[index]
            if (points.isEmpty()) return@forEachIndexed
            val step = if (points.size > 1) width / (points.size - 1) else 0f
            val xs = points.indices.map { left + it * step }
            val ys = points.map { top + height - (it.coerceAtMost(max) / max) * height }
            val line = Path().apply {
                moveTo(xs[0], ys[0])
                for (i in 1 until points.size) {
                    if (smooth) {
                        val midX = (xs[i - 1] + xs[i]) / 2
                        cubicTo(midX, ys[i - 1], midX, ys[i], xs[i], ys[i])
                    } else {
                        lineTo(xs[i], ys[i])
                    }
                }
            }
            if (filled && series.fillColor != null) {
                val area = Path(line).apply {
                    lineTo(xs.last(), top + height)
                    lineTo(xs[0], top + height)
                    close()
                }
                paint.reset()
                paint.isAntiAlias = true
                paint.style = Paint.Style.FILL
                applyColor(series.fillColor, left, top, width, height)
                canvas.drawPath(area, paint)
            }
            paint.reset()
            paint.isAntiAlias = true
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = (series.lineWidth ?: 2f) * density
            applyColor(series.color ?: "#1E90FF", left, top, width, height)
            canvas.drawPath(line, paint)
        }
    }

    /** Sets the paint to a colour string ("#RRGGBB", "#AARRGGBB", "rgba(r,g,b,a)") or a gradient map. */
    private fun applyColor(color: Any?, left: Float, top: Float, width: Float, height: Float) {
        if (color is Map<*, *>) {
            val direction = color["linearGradient"] as? Map<*, *>
            val stops = (color["stops"] as? List<*>).orEmpty().mapNotNull { it as? List<*> }
            if (direction != null && stops.size >= 2) {
                fun coord(key: String) = (direction[key] as? Number)?.toFloat() ?: 0f
                paint.shader = LinearGradient(
                    left + coord("x1") * width, top + coord("y1") * height,
                    left + coord("x2") * width, top + coord("y2") * height,
                    stops.map { parseColor(it[1]) }.toIntArray(),
                    stops.map { (it[0] as? Number)?.toFloat() ?: 0f }.toFloatArray(),
                    Shader.TileMode.CLAMP
                )
                return
            }
        }
        paint.color = parseColor(color)
    }

    private fun parseColor(color: Any?): Int {
        val text = color?.toString()?.trim() ?: return Color.TRANSPARENT
        if (text.startsWith("rgba(") || text.startsWith("rgb(")) {
            val parts = text.substringAfter('(').substringBefore(')').split(',').map { it.trim().toFloat() }
            val alpha = if (parts.size > 3) (parts[3] * 255).toInt() else 255
            return Color.argb(alpha, parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
        }
        return try {
            Color.parseColor(text)
        } catch (e: IllegalArgumentException) {
            Color.TRANSPARENT
        }
    }
}
