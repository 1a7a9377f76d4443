/*
 * Supplies trailing app-bar content: a bold white text label whose tap navigates to the
 * codeExchange route. The returned lambda is a composable RowScope extension, so it has to be
 * invoked inside a Row-based bar, such as a top app bar's actions slot.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.talnono.gamevpn.ui.theme.Colors

fun chargeAppBarAction(
    navController: NavHostController
): @Composable RowScope.() -> Unit = {
    // “口令兑换” 按钮，点击无水波纹
    Text(
        text = "口令兑换",
        style = TextStyle(
            color = Colors.white,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        ),
        modifier = Modifier
            .padding(end = 16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) {
                // No launchSingleTop is set here, so repeated taps can push more than one
                // codeExchange entry.
                navController.navigate("codeExchange")
            }
    )
}
