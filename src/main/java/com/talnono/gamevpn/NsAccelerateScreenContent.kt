/*
 * Supplies the navigation destination content that draws NsAccelerateView, ignoring the back stack
 * entry argument.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.NsAccelerateView

internal object NsAccelerateScreenContent {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        NsAccelerateView()
    }
}
