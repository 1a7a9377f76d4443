// Stand-in for AAChartCore's chart model (com.github.aachartmodel.aainfographics.aachartcreator),
// written from NetTestActivity.kt: the fluent chart settings, the series, and the options they
// make for AAChartView (aa_toAAOptions).
package com.github.aachartmodel.aainfographics.aachartcreator

enum class AAChartType { Line, Spline, Area, Areaspline }

enum class AAChartSymbolType { Circle }

class AASeriesElement {
    var name: String? = null
    var data: Array<out Any>? = null
    var color: Any? = null
    var fillColor: Any? = null
    var lineWidth: Float? = null
    var enableMouseTracking: Boolean? = null
    var allowPointSelect: Boolean? = null

    fun name(prop: String) = apply { name = prop }
    fun data(prop: Array<out Any>) = apply { data = prop }
    fun color(prop: Any) = apply { color = prop }
    fun fillColor(prop: Any) = apply { fillColor = prop }
    fun lineWidth(prop: Float) = apply { lineWidth = prop }
    fun enableMouseTracking(prop: Boolean) = apply { enableMouseTracking = prop }
    fun allowPointSelect(prop: Boolean) = apply { allowPointSelect = prop }
}

class AAChartModel {
    var chartType: AAChartType = AAChartType.Line
    var title: String? = null
    var subtitle: String? = null
    var yAxisMax: Float? = null
    var tooltipEnabled: Boolean? = null
    var dataLabelsEnabled: Boolean? = null
    var markerRadius: Float? = null
    var xAxisGridLineWidth: Float? = null
    var yAxisTitle: String? = null
    var xAxisVisible: Boolean = true
    var yAxisGridLineWidth: Float? = null
    var markerSymbol: AAChartSymbolType? = null
    var series: Array<Any> = emptyArray()

    fun chartType(prop: AAChartType) = apply { chartType = prop }
    fun title(prop: String) = apply { title = prop }
    fun subtitle(prop: String) = apply { subtitle = prop }
    fun yAxisMax(prop: Float) = apply { yAxisMax = prop }
    fun tooltipEnabled(prop: Boolean) = apply { tooltipEnabled = prop }
    fun dataLabelsEnabled(prop: Boolean) = apply { dataLabelsEnabled = prop }
    fun markerRadius(prop: Float) = apply { markerRadius = prop }
    fun xAxisGridLineWidth(prop: Float) = apply { xAxisGridLineWidth = prop }
    fun yAxisTitle(prop: String) = apply { yAxisTitle = prop }
    fun xAxisVisible(prop: Boolean) = apply { xAxisVisible = prop }
    fun yAxisGridLineWidth(prop: Float) = apply { yAxisGridLineWidth = prop }
    fun markerSymbol(prop: AAChartSymbolType) = apply { markerSymbol = prop }
    fun series(prop: Array<Any>) = apply { series = prop }
}

class AAYAxis {
    var max: Float? = null
    var title: String? = null
    var gridLineWidth: Float? = null
    var gridLineDashStyle: String? = null
    var lineWidth: Float? = null

    fun lineWidth(prop: Float) = apply { lineWidth = prop }
}

class AAOptions {
    var chartType: AAChartType = AAChartType.Line
    var yAxis: AAYAxis? = null
    var xAxisVisible: Boolean = true
    var xAxisGridLineWidth: Float? = null
    var markerRadius: Float? = null
    var series: List<AASeriesElement> = emptyList()
    var touchEventEnabled: Boolean? = null
}

/**
 * In this stub only the chart type, the y-axis max, title and grid width, the x-axis visibility
 * and grid width, the marker radius and the series carry over. The title, subtitle, tooltip, data
 * labels and marker symbol are set on the model but dropped here, unlike AAChartCore, whose
 * options keep them.
 */
fun AAChartModel.aa_toAAOptions(): AAOptions = AAOptions().also { options ->
    options.chartType = chartType
    options.yAxis = AAYAxis().also {
        it.max = yAxisMax
        it.title = yAxisTitle
        it.gridLineWidth = yAxisGridLineWidth
    }
    options.xAxisVisible = xAxisVisible
    options.xAxisGridLineWidth = xAxisGridLineWidth
    options.markerRadius = markerRadius
    options.series = series.filterIsInstance<AASeriesElement>()
}
