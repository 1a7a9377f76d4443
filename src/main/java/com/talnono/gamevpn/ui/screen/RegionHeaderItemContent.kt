/*
 * Draws the two-part "选择游戏 ｜ 选择区服" header as one left-aligned row inside a lazy list item. The
 * first label uses the subtitle colour at 14sp and the second uses the title colour at 16sp.
 * StickyHeaderContent uses the same two texts with these colours and sizes swapped.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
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

internal object RegionHeaderItemContent {

    @Composable
    fun LazyItemScope.RegionHeader() {
        // The row uses top alignment rather than a shared baseline, so with 14sp next to 16sp the
        // smaller first label lines up with the top of the larger one. The row adds no background.
        Row(
            modifier = Modifier.padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 第一部分：选择游戏
            Text(
                text = "选择游戏",
                color = AppTheme.subtitleColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )

            // 第二部分：|选择区服
            Text(
                text = " ｜ 选择区服",
                color = AppTheme.titleColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }

    }

}
