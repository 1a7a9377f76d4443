package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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

/**
 * Decoration box for the server field. It reads `server` while composing, so the placeholder
 * under the field appears and disappears whenever the value changes.
 */
class DuxiangServerFieldDecoration(private val server: MutableState<String>) {

    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is fixed at 24dp, with a 16dp gap before the placeholder or field.
            Image(
                painter = painterResource(id = R.mipmap.ic_apply_game_server),
                contentDescription = "",
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(24.dp)
            )
            // The placeholder sits under the input field while nothing has been entered; the field
            // is always composed so it can take focus.
            Box {
                if (server.value.isEmpty()) {
                    Text(
                        text = "区服名称（25字以内）",
                        color = Color(0xFF71788F),
                        textAlign = TextAlign.Center,
                        style = TextStyle(fontSize = 15.sp)
                    )
                }
                innerTextField()
            }
        }
    }
}
