/*
 * Decoration box for the game-name text field, drawing a leading icon followed by either hint text
 * or the field's own editor in one row. It reads the same name state that the change callback
 * writes. The hint therefore shows only while that state is empty and gives way to the editor once
 * the first accepted character arrives.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talnono.gamevpn.R

private class ApplyDuxiangNameDecorator(val name: MutableState<String>) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // The row fills the width with 12 dp side padding, and the icon keeps 16 dp clear before
        // the text.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painterResource(R.mipmap.ic_apply_game_name),
                "",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(24.dp)
            )
            // While the name is empty the hint replaces the editor; once any text is accepted, the
            // editor is drawn instead.
            if (name.value.isEmpty()) {
                Text(
                    text = "游戏名称（25字以内）", color = Color(0xFF71788F),
                    style = TextStyle(
                        fontSize = 14.sp,

                        ),
                    textAlign = TextAlign.Center,
                )
            } else {
                innerTextField()
            }
        }
    }
}
