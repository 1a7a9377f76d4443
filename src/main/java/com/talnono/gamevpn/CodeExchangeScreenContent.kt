/*
 * Supplies the navigation destination content that draws CodeExchangePage, ignoring the back stack
 * entry argument.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.CodeExchangePage

internal object CodeExchangeScreenContent {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        CodeExchangePage()
    }
}
