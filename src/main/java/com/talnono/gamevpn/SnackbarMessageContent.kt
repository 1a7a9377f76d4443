/*
 * Draws the visible snackbar body: a centered, dark, rounded box holding an icon and one line of
 * text. Both the icon choice and the message are read from the shared GameDialogs instance rather
 * than from parameters. The BoxScope comes from the enclosing host and is used only to center the
 * box.
 */
package com.talnono.gamevpn

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.dialog.GameDialogs
import theme.AppColors

internal class SnackbarMessageContent(
    private val scope: BoxScope,
) {
    @Composable
    fun SnackbarContent() {
        Box(
            modifier = scope.run {
                // Modifier order matters: background comes before padding, so the 56 dp horizontal
                // and 14 dp vertical padding lies inside the dark rounded area rather than outside
                // it.
                Modifier
                    .wrapContentSize()
                    .background(
                        Color(
                            0xFF22293E
                        ), RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 56.dp, vertical = 14.dp)
                    .align(Alignment.Center)
            },
            contentAlignment = Alignment.TopStart
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The icon depends on GameDialogs.instance.snackbarVisible, showing e2 when it is
                // true and d2 when it is false, at 32 dp with a 12 dp gap before the text.
                Image(
                    painter = painterResource(
                        id =
                            if (GameDialogs.instance.snackbarVisible) R.mipmap.e2 else R.mipmap.d2
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(32.dp)
                )
                // The message comes from GameDialogs.instance.snackbarMessage and is centered
                // within its own wrapped width.
                Text(
                    text = GameDialogs.instance.snackbarMessage,
                    modifier = Modifier.wrapContentSize(),
                    color = AppColors.primaryTextColor(),
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.W400
                )
            }


        }
    }

}
