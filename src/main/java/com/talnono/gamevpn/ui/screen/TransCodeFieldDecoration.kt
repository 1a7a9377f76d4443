/*
 * Decoration for the code text field that draws a grey placeholder while the code is empty,
 * followed by the field itself.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class TransCodeFieldDecoration(private val code: MutableState<String>) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // Reading code.value here makes the placeholder recompose away as soon as text is typed.
        if (code.value.isEmpty()) {
            Text(
                text = "请输入名称（25字以内）",
                color = Color(0xFF71788F),
                textAlign = TextAlign.Center,
                style = TextStyle(fontSize = 15.sp)
            )
        }
        // The field is composed whether or not the placeholder shows, so it can always take focus.
        innerTextField()
    }
}
