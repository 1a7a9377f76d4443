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

/** Decoration box for the server name field: a leading icon, then the text field with the hint under it while empty. */
class NameFieldDecorator(private val nameState: MutableState<String>) :
    @Composable (@Composable () -> Unit) -> Unit {
    @Composable
    fun decorateNameField(innerTextField: @Composable () -> Unit) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 24dp icon plus 16dp gap, after the 12dp row padding, starts the hint or text
            // 52dp from the edge.
            Image(
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(24.dp),
                painter = painterResource(id = R.mipmap.r),
                contentDescription = ""
            )
            // The hint is drawn under innerTextField while nameState is empty; innerTextField is
            // always called so the field can take focus. Reading nameState.value here recomposes
            // the row once the name changes.
            Box {
                if (nameState.value.isEmpty()) Text(
                    text = "区服名称（25字以内）",
                    color = Color(0xFF71788F),
                    style = TextStyle(fontSize = 15.sp),
                    textAlign = TextAlign.Center
                )
                innerTextField()
            }
        }
    }

    /**
     * The body is only a delegation, so this object can be passed wherever a composable decoration
     * lambda is expected.
     */
    @Composable
    override fun invoke(innerTextField: @Composable () -> Unit) {
        decorateNameField(innerTextField)
    }
}
