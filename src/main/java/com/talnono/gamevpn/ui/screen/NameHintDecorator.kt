package com.talnono.gamevpn.ui.screen

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

/** Decoration box that shows a hint under the text field while the name is empty. */
class NameHintDecorator(private val nameState: MutableState<String>) :
    @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    fun decorateNameHint(innerTextField: @Composable () -> Unit) {
        // As in NameFieldDecorator, innerTextField is always called, so the hint sits alongside
        // the field instead of replacing it while the name is empty.
        if (nameState.value.isEmpty()) Text(
            text = "请输入名称（25字以内）",
            color = Color(0xFF71788F),
            style = TextStyle(fontSize = 15.sp),
            textAlign = TextAlign.Center
        )
        innerTextField()
    }

    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        decorateNameHint(innerTextField)
    }
}
