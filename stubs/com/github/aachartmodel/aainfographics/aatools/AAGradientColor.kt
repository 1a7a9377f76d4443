// Stand-in for AAChartCore's gradient helper (com.github.aachartmodel.aainfographics.aatools),
// written from NetTestActivity.kt: a two-stop linear gradient in the chart's colour map form
// {"linearGradient": {x1, y1, x2, y2}, "stops": [[0, start], [1, end]]}, 0..1 across the plot.
package com.github.aachartmodel.aainfographics.aatools

enum class AALinearGradientDirection(val x1: Int, val y1: Int, val x2: Int, val y2: Int) {
    ToTop(0, 1, 0, 0),
    ToBottom(0, 0, 0, 1)
}

object AAGradientColor {
    fun linearGradient(direction: AALinearGradientDirection, startColor: String, endColor: String): Map<String, Any> =
        mapOf(
            "linearGradient" to mapOf("x1" to direction.x1, "y1" to direction.y1, "x2" to direction.x2, "y2" to direction.y2),
            "stops" to listOf(listOf(0, startColor), listOf(1, endColor))
        )
}
