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

import com.talnono.gamevpn.ui.theme.Colors

/**
 * Unlike DuxiangGameStepHeader, this row has no background and does not fill the width.
 */
internal object DuxiangServerStepHeader {
    // Header with the server step highlighted
    @JvmStatic
    private val content: @Composable LazyItemScope.() -> Unit = {
        Row(modifier = Modifier
            .padding(top = 0.dp, bottom = 10.dp), horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.Top) {

            // Sizes and colors are the reverse of DuxiangGameStepHeader: the game label drops to
            // 14sp gray and the server label rises to 16sp bright.
            Text(text = "选择游戏", fontSize = 14.sp, fontWeight = FontWeight.Bold, color = Colors.text_gray)
            Text(text = " ｜ 选择区服", fontSize = 16.sp, fontWeight = FontWeight.Bold, color = Colors.text_F1F3FF)
        }
    }

    fun getContent(): @Composable LazyItemScope.() -> Unit = content
}
