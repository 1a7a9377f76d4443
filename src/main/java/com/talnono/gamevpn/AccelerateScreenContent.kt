/*
 * Supplies the navigation destination content that draws AccelerateView, ignoring the back stack
 * entry argument.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.AccelerateView

internal object AccelerateScreenContent {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        AccelerateView()
    }
}
