/*
 * Draws a custom snackbar: the Material Snackbar is made transparent and flat, and a dark rounded
 * box centered in the caller's BoxScope carries an icon and a message. The text and the choice
 * between the success and error icons are read from Dialog.snackBarText and
 * Dialog.isSuccessToasst, not from the SnackbarData argument. Those two values must therefore be
 * set before the snackbar is shown, or it displays whatever they last held.
 */
package com.talnono.gamevpn

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Snackbar
import androidx.compose.material3.SnackbarData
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

import com.talnono.gamevpn.ui.dialog.Dialog
import com.talnono.gamevpn.ui.theme.Colors

/**
 * Keeps the BoxScope of the enclosing Box so the inner box can call BoxScope.align, which only
 * exists inside that scope.
 */
class NavSnackbarContent(private val scope: BoxScope) {

    @Composable
    operator fun invoke(data: SnackbarData) {
        // A transparent background and zero elevation hide the Material snackbar surface, so only
        // the inner box is visible.
        Snackbar(
            modifier = Modifier.fillMaxWidth(),
            action = null,
            actionOnNewLine = false,
            backgroundColor = Color.Transparent,
            elevation = 0.dp
        ) {
            with(scope) {
                Box(
                    modifier = Modifier
                        .wrapContentSize()
                        .background(
                            Color(0xFF22293E),
                            RoundedCornerShape(16.dp)
                        )
                        .padding(horizontal = 56.dp, vertical = 14.dp)
                        .align(
                            alignment = Alignment.Center
                        )
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start){
                        Image(
                            painter = painterResource(id = if (Dialog.isSuccessToasst) R.mipmap.ic_toast_right else R.mipmap.ic_toast_error),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(end = 12.dp)
                                .size(32.dp)
                        )
                        // The text wraps its content, so the box grows with the message up to the
                        // available width; centered alignment only shows when the text breaks onto
                        // several lines.
                        Text(
                            Dialog.snackBarText,
                            modifier = Modifier.wrapContentSize(),
                            color = Colors.text_F1F3FF,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.W400,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }

}
