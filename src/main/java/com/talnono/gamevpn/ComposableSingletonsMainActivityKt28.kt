package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.NsAccelerateView

/**
 * Destination content; the back-stack entry is ignored and NsAccelerateView gets no arguments.
 */
internal object ComposableSingletonsMainActivityKt28 {
    val lambda34: @Composable (NavBackStackEntry) -> Unit = {
        NsAccelerateView()
    }
}
