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

import com.talnono.gamevpn.ui.theme.Colors

/**
 * The row fills the width and has an opaque card color, so the header covers list items drawn
 * beneath it.
 */
internal object DuxiangGameStepHeader {
    // Sticky header with the game step highlighted
    @JvmStatic
    private val content: @Composable LazyItemScope.() -> Unit = {
        Row(modifier = Modifier
            .fillMaxWidth()
            .background(Colors.cardItemBgColor)
            .padding(top = 0.dp, bottom = 10.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

            // The 16sp bright label marks the game step as current. DuxiangServerStepHeader swaps
            // these sizes and colors to mark the server step instead.
            Text(text = "选择游戏", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Colors.text_F1F3FF)
            Text(text = " ｜ 选择区服", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Colors.text_gray)
        }
    }

    fun getContent(): @Composable LazyItemScope.() -> Unit = content
}
