package com.talnono.gamevpn.ui.screen

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.talnono.gamevpn.viewmodel.AccViewModel

//绘制左侧的文字
fun DrawScope.drawTextOfYLeft(chartWidth: Int, nativeCanvas: Canvas) {

    val paint = Paint()
    paint.strokeWidth = 2F
    paint.style = Paint.Style.FILL

    // Both stops are the same colour, so the text is a solid colour.
    val shader =
        LinearGradient(
            0f,
            0f,
            20f,
            15f,
            intArrayOf(
                Color.argb(255,154,160,199),
                Color.argb(255,154,160,199)
            ),
            null,
            Shader.TileMode.CLAMP
        )

    paint.shader = shader
    paint.textSize = 11.dp.toPx()
    paint.isAntiAlias = true

    val rect = Rect()
    // Undoes the added translations so the caller's canvas is left unchanged.
    nativeCanvas.save()

    for (k in 0 until 4) {

        if (k > 0) {
            // The translations add up, so labels sit at 0, 30, 60 and 90dp. This matches the 90dp
            // span that convertY maps maxChartY onto.
            nativeCanvas.translate(0F, 30.dp.toPx())
        }

        // Integer division. For chartWidth 30 the labels are 0, 10, 20, 30; for chartWidth 10 they
        // are 0, 3, 6, 9.
        val txt = if (k == 0) "$k" else "${chartWidth/3*k}"

        nativeCanvas.save()
        // Flips y for the label alone so the glyphs draw upright when the surrounding frame has y
        // pointing up. The restore below keeps the flip out of the next translate.
        nativeCanvas.scale(1f, -1f)
        paint.getTextBounds(txt, 0, txt.length, rect)

        nativeCanvas.nativeCanvas.drawText(
            txt, -rect.width().toFloat() - 42f,
            rect.height().toFloat() / 2 - 10f, paint
        )
        nativeCanvas.restore()

    }

    nativeCanvas.restore()


}

//绘制X刻度线
fun DrawScope.drawXLine(left: Float, top: Float, nativeCanvas: Canvas) {
    val paint = androidx.compose.ui.graphics.Paint()
    paint.strokeWidth = 1.dp.toPx()
    paint.style = PaintingStyle.Stroke
    paint.color = androidx.compose.ui.graphics.Color(57, 75, 86, 255)

    val hPadding = 80f
    val path = androidx.compose.ui.graphics.Path()
    path.lineTo(this.size.width - top - hPadding, 0F)
    nativeCanvas.drawPath(path, paint)
    nativeCanvas.save()
    for (k in 0 until 3) {

            // Draws four lines in total, at 0, 30, 60 and 90dp, to line up with the left labels.
            nativeCanvas.translate(0F, 30.dp.toPx())

            nativeCanvas.drawPath(path, paint)


    }
    nativeCanvas.restore()

}

//绘制加速后延时曲线
fun DrawScope.drawAfterAccLine(
    nativeCanvas: Canvas,
    model: AccViewModel,
    chartWidth: Int
) {

    val afterPingData = model.afterPingData2

    val chartWidthFloat = 300f
    val dx = chartWidthFloat.dp.toPx() / chartWidth

    val paint = Paint()
            paint.strokeWidth = 1.dp.toPx()
            paint.color = Color.argb(255,182, 70, 70)
            paint.isAntiAlias = true

    val paint2 = Paint()
    val shader =
        LinearGradient(
            0f,
            0f,
            this.size.width,
            this.size.height,
            intArrayOf(
                Color.argb(255,25, 89, 165),
                Color.argb(255,0, 141, 248),
                Color.argb(255,32, 182, 246),
                Color.argb(255,67, 207, 254),
                Color.argb(255,128, 224, 255),
                Color.argb(255,178, 237, 255),
                Color.argb(255,204, 243, 255)
            ),
            null,
            Shader.TileMode.CLAMP
        )
    paint2.strokeWidth = 3.dp.toPx()
    paint2.isAntiAlias = true
    paint2.style = Paint.Style.STROKE
    paint2.shader = shader


    // Scales maxChartY to 90dp. With maxChartY 300, a value of 150 lands at 45dp.
    val convertY = 90.dp.toPx() / model.maxChartY.toFloat()
    // Each sample step is 300dp divided by chartWidth. For chartWidth 30 that is 10dp.
    val dx2 = 300.dp.toPx() / chartWidth.toFloat()
    val path = Path()
    val path2 = Path()
    // 渐变的
    val shader2 = LinearGradient(
        0f,
        Dp(90f).toPx(),
        0f, 0f,
        Color.argb(200,18,204,204),
        Color.argb(10,18,204,204),
        Shader.TileMode.CLAMP
    )
    paint.shader = shader2
    // path is the filled area. It starts on the baseline, climbs to the first sample and closes
    // back to the baseline at 300dp. path2 is only the stroked curve.
    path.moveTo(0f, 0f)
    // Needs at least one sample, because indexing an empty list throws.
    path.lineTo(0f, afterPingData[0] * convertY)
    path2.moveTo(0f, afterPingData[0] * convertY)
    //关键的绘制平滑曲线的代码
    for(i in 0 until afterPingData.size - 1){

        // Equal neighbours get a straight segment, with no curve to smooth.
        if(afterPingData[i] == afterPingData[i + 1]) {

            val xx2 = (i + 1) * dx2
            path.lineTo(
                xx2,
                afterPingData[i] * convertY
            )
            path2.lineTo(
                xx2,
                afterPingData[i] * convertY
            )
            continue
        }

        if(afterPingData[i] < afterPingData[i + 1]){

            val xx1= i * dx
            val xx2 = (i + 1) * dx
            // Control points sit a quarter and three quarters of the way along the segment, nudged
            // 2px to ease the bend. With xx1 0 and xx2 40, the control x values are 12 and 28.
            path.cubicTo(
                (xx1 + (xx1 + xx2) / 2) / 2 + 2f,
                    (afterPingData[i] * convertY + (afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2) / 2 - 2f,
                ((xx1 + xx2) / 2 + xx2) / 2 - 2f,
                ((afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2 + afterPingData[i + 1] * convertY) / 2 + 2f,
                xx2,
                afterPingData[i + 1] * convertY
            )
            path2.cubicTo(
                (xx1 + (xx1 + xx2) / 2) / 2 + 2f,
                    (afterPingData[i] * convertY + (afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2) / 2 - 2f,
                ((xx1 + xx2) / 2 + xx2) / 2 - 2f,
                ((afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2 + afterPingData[i + 1] * convertY) / 2 + 2f,
                xx2,
                afterPingData[i + 1] * convertY
            )
        }
        else{

            val xx1= i * dx
            val xx2 = (i + 1) * dx
            path.cubicTo(
                (xx1 + (xx1 + xx2) / 2) / 2 + 2f,
                    (afterPingData[i] * convertY + (afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2) / 2 + 2f,
                ((xx1 + xx2) / 2 + xx2) / 2 - 2f,
                ((afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2 + afterPingData[i + 1] * convertY) / 2 - 2f,
                xx2,
                afterPingData[i + 1] * convertY
                )
            path2.cubicTo(
                (xx1 + (xx1 + xx2) / 2) / 2 + 2f,
                    (afterPingData[i] * convertY + (afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2) / 2 + 2f,
                ((xx1 + xx2) / 2 + xx2) / 2 - 2f,
                ((afterPingData[i] * convertY + afterPingData[i + 1] * convertY) / 2 + afterPingData[i + 1] * convertY) / 2 - 2f,
                xx2,
                afterPingData[i + 1] * convertY
            )
        }
    }

    path.lineTo(chartWidthFloat.dp.toPx(), 0f.dp.toPx())
    path2.lineTo(chartWidthFloat.dp.toPx(), 0f.dp.toPx())
    nativeCanvas.nativeCanvas.drawPath(path, paint)

    nativeCanvas.nativeCanvas.drawPath(path2, paint2)
    paint2.style = Paint.Style.FILL

}

//绘制延时数据行
@Composable
fun ShowAccDelayView(
    modifier: Modifier = Modifier
) {

    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = Arrangement.SpaceAround,
        verticalAlignment = Alignment.CenterVertically
    ) {

        SpeedTestItemView(1)

        SpeedTestItemView(2)

        SpeedTestItemView(3)

    }
}
