package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.talnono.gamevpn.ui.theme.Colors

/**
 * Renders a bordered label/value table: proxy status, the given server address and a fixed port of
 * 16633.
 */
@Composable
fun Table(ip:String){
    // Each inner list is one row with the label first; the styling below treats column 0 as the
    // label and every other column as a value.
    val tableData = listOf(
        listOf("代理服务器", "启动"),
        listOf("服务器", ip),
        listOf("端口", "16633")
    )

    // The 150dp height equals three 50dp rows, so adding a row to tableData means raising this
    // height too.
    Surface(
        shape = RoundedCornerShape(8.dp),
        border = BorderStroke(1.dp, Color(0xFF424C6D)),
        color = Color.Transparent,
        modifier =  Modifier
            .padding(4.dp)
            .height(150.dp),
    ) {
        Column {
            tableData.forEachIndexed { rowIndex, rowData ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top
                ) {
                    rowData.forEachIndexed { colIndex, cellData ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(50.dp)
                                .padding(24.dp, 0.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            // Labels are gray and start-aligned and values are light and
                            // end-aligned, so each pair reads toward the centre divider.
                            Text(
                                text = cellData,
                                color = if(colIndex==0) Colors.text_gray else Colors.text_F1F3FF,
                                fontWeight = FontWeight.Bold,
                                textAlign = if(colIndex==0) TextAlign.Start else TextAlign.End,
                                modifier = Modifier.fillMaxWidth()
                            )
                        }
                        // Vertical dividers go only between cells, never after the last one, which
                        // meets the outer border.
                        if (colIndex < rowData.size - 1) {
                            Divider(modifier = Modifier
                                .fillMaxHeight()
                                .width(1.dp), color = Color(0xFF424C6D))
                        }
                    }
                }
                // A row divider is skipped after the last row because the surface border already
                // closes the table.
                if (rowIndex < tableData.size - 1) {
                    Divider(color = Color(0xFF424C6D), thickness = 1.dp)
                }
            }
        }
    }
}
