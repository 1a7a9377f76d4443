package com.talnono.gamevpn.ui.screen

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.talnono.gamevpn.viewmodel.AccViewModel

@Composable
fun SpeedChart(modifier: Modifier = Modifier) {
    val model: AccViewModel = viewModel()
    // A constant key runs this once when SpeedChart enters composition, not on every redraw.
    LaunchedEffect(true) {
        model.updateChart()
    }
    Canvas(
        modifier = modifier
            .width(310.dp)
            .height(130.dp)
            .clipToBounds(), onDraw = {
            val canvas = drawContext.canvas
            // Move the origin to the bottom-left corner and make y grow upwards
            canvas.translate(0f, size.height)
            canvas.scale(1f, -1f)

            val ox = 35.dp.toPx()
            canvas.translate(ox, 10f)

            drawXLine(this, 10f, 10.dp.toPx(), canvas)
            drawTextOfYLeft(this, model.getMaxChartY(), canvas)
            drawAfterAccLine(this, canvas, model, 30)
        })
}

fun drawBeforeAccLine(scope: DrawScope, canvas: Canvas, model: AccViewModel, num: Int = 15) {
    val data = model.beforePingData2
    val width = with(scope) { 300.dp.toPx() }
    val intervalX = width / num
    val nfc = canvas.nativeCanvas
    val paint = Paint().apply {
        strokeWidth = with(scope) { 1.dp.toPx() }
        style = Paint.Style.STROKE
        color = Color.argb(255, 182, 70, 70)
        isAntiAlias = true
    }
    val pathLine = Path()
    val beforeContainHeight = with(scope) { 90.dp.toPx() }
    // Pixels per data unit: 90dp of height over the chart maximum, so the maximum sits 90dp up. At
    // 2x density with a maximum of 200, that is 180px / 200 = 0.9px per unit. A maximum of zero
    // makes this infinite.
    val rateY = beforeContainHeight / model.getMaxChartY()
    val intervalBefore = width / num
    // Throws on an empty list. A single point only moves the pen and draws nothing.
    pathLine.moveTo(0f, data[0] * rateY)
    // Points are width / num apart, so only num + 1 points fit within the 300dp span.
    for (idx in 0 until data.size - 1) {
        val index = idx
        // Equal neighbours get a straight segment, since the ±20px control offsets would bulge a
        // flat run.
        if (data[index] == data[index + 1]) {
            pathLine.lineTo((index + 1) * intervalBefore, data[index] * rateY)
        } else if (data[index] < data[index + 1]) {
            // Control points sit at one quarter and three quarters of the segment, pulled 20px
            // inward on x. The y offsets are mirrored in the falling branch.
            pathLine.cubicTo(
                (index * intervalX + (index * intervalX + (index + 1) * intervalX) / 2) / 2 + 20f,
                (data[index] * rateY + (data[index + 1] * rateY + data[index] * rateY) / 2) / 2 - 20f,
                ((index + 1) * intervalX + (index * intervalX + (index + 1) * intervalX) / 2) / 2 - 20f,
                (data[index + 1] * rateY + (data[index] * rateY + data[index + 1] * rateY) / 2) / 2 + 20f,
                (index + 1) * intervalBefore,
                data[index + 1] * rateY,
            )
        } else {
            pathLine.cubicTo(
                (index * intervalX + (index * intervalX + (index + 1) * intervalX) / 2) / 2 + 20f,
                (data[index] * rateY + (data[index + 1] * rateY + data[index] * rateY) / 2) / 2 + 20f,
                ((index + 1) * intervalX + (index * intervalX + (index + 1) * intervalX) / 2) / 2 - 20f,
                (data[index + 1] * rateY + (data[index] * rateY + data[index + 1] * rateY) / 2) / 2 - 20f,
                (index + 1) * intervalBefore,
                data[index + 1] * rateY,
            )
        }
    }
    nfc.drawPath(pathLine, paint)
}
