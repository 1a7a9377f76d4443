/*
 * Draws a row with a tappable check image and a grey label, and flips the shared chooseTips state
 * on each tap. The same tap writes the opposite value to AppSettings through setShowGoQQTips, so
 * the stored flag stays the inverse of the checkbox. Callers call invoke with a ColumnScope, which
 * runs the private row composable inside that scope.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.talnono.gamevpn.R

import app.download2.AppSettings

internal class DontRemindToggle(
    private val chooseTips: MutableState<Boolean>
) {

    @Composable
    @Suppress("FunctionName")
    private fun ColumnScope.DontRemindRow() {
        Row(
            modifier = Modifier.padding(top = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The interaction source is remembered across recompositions, and indication is null,
            // so a tap on the image shows no ripple.
            val currentInteractionSource = remember { MutableInteractionSource() }
            AsyncImage(
                model = if (!chooseTips.value) R.mipmap.ic_tips_unchecked else R.mipmap.ic_tips_checked,
                contentDescription = "",
                modifier = Modifier
                    .size(16.dp)
                    .clickable(
                        interactionSource = currentInteractionSource,
                        indication = null,
                        onClick = { toggleChooseTips(chooseTips) }
                    )
            )
            Text(
                text = "不再提示",
                modifier = Modifier.padding(start = 4.dp),
                style = TextStyle(
                    color = Color(0xFFB8BDCD),
                    fontSize = 14.sp
                ),
                textAlign = TextAlign.Center
            )
        }
    }

    @Composable
    operator fun invoke(scope: ColumnScope) {
        // DontRemindRow is an extension on ColumnScope, so it needs the caller's scope as its
        // receiver.
        with(scope) {
            DontRemindRow()
        }
    }

    companion object {
        @JvmStatic
        private fun toggleChooseTips(chooseTips: MutableState<Boolean>) {
            // Flip first, then store the negated new value: false becomes true, so
            // setShowGoQQTips(false) is stored.
            chooseTips.value = !chooseTips.value
            AppSettings.instance.setShowGoQQTips(!chooseTips.value)
        }
    }
}
