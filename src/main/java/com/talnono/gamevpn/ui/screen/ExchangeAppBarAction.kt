/*
 * Draws a bold text action for a row such as an app bar, and tapping it navigates to the
 * codeExchange route. The composable only draws the text and wires the click. The route string
 * lives in the internal companion function, which needs only a nav controller, so it can be called
 * without composing the button.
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
import theme.AppTheme

class ExchangeAppBarAction internal constructor(private val navController: NavHostController) {

    @Composable
    fun RowScope.ExchangeButton() {
        // remember keeps the same interaction source across recompositions, and passing it with
        // indication = null gives the tap no ripple or other visual feedback.
        val interactionSource = remember { MutableInteractionSource() }
        Text(
            text = "口令兑换",
            modifier = Modifier
                .padding(end = 16.dp)
                .clickable(interactionSource = interactionSource, indication = null) {
                    navigateToCodeExchange(navController)
                },
            style = TextStyle(
                color = AppTheme.primaryText(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )
    }

    internal companion object {
        fun navigateToCodeExchange(navController: NavHostController) {
            navController.navigate("codeExchange")
        }
    }
}
