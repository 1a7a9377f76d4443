package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.BookGamesListPage

/**
 * Destination content; the back-stack entry is ignored and BookGamesListPage gets no arguments.
 */
internal object ComposableSingletonsMainActivityKt30 {
    val lambda36: @Composable (NavBackStackEntry) -> Unit = {
        BookGamesListPage()
    }
}
