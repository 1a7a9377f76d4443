package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Held as one shared instance, so this lambda keeps the same identity across recompositions.
 */
internal object ComposableSingletonsMainActivityKt26 {
    // Destination that renders no content.
    val lambda32: @Composable (NavBackStackEntry) -> Unit = {
    }
}
