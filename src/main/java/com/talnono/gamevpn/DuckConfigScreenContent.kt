package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Held as one shared instance, so this lambda keeps the same identity across recompositions.
 */
internal object DuckConfigScreenContent {
    // Destination that renders no content.
    val content: @Composable (NavBackStackEntry) -> Unit = {
    }
}
