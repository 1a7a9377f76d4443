/*
 * Draws the same two labels as RegionHeaderItemContent with the emphasis reversed. Here the game
 * label gets the title colour at 16sp and the region label gets the subtitle colour at 14sp.
 * Unlike that header, this row spans the full width and paints AppTheme.cardBackground behind its
 * content.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme

internal object StickyHeaderContent {
    @Composable
    fun LazyItemScope.StickyHeader() {
        // The modifier order matters here. Because fillMaxWidth comes first, the background covers
        // the whole row width and not just the text. Because background comes before padding, the
        // 10dp bottom padding is filled with the card colour as well.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.cardBackground())
                .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 第一部分：选择游戏
            Text(
                text = "选择游戏",
                color = AppTheme.titleColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // 第二部分：|选择区服
            Text(
                text = " ｜ 选择区服",
                color = AppTheme.subtitleColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        }

    }

}
