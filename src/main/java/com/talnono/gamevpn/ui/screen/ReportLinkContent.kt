/*
 * Draws a centred, bold, blue text line at the end of the lazy list. Tapping it sets the shared
 * showApplyDuxiangDialog flag to true.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ReportLinkContent {
    @Composable
    fun LazyItemScope.renderReportLink() {
        // The clickable modifier comes after fillMaxWidth, so the whole row width responds to
        // taps. A tap while the flag is already true leaves its value unchanged.
        Text(
            text = "找不到支持的游戏或区服？ 告诉我",
            modifier = Modifier
                .padding(top = 24.dp, bottom = 50.dp)
                .fillMaxWidth()
                .clickable { showApplyDuxiangDialog.value = true },
            color = Color(0xFF5A9CFF),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}
