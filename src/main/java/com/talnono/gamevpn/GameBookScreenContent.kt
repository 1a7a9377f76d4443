/*
 * Supplies the navigation destination content that draws BookGamesListPage, ignoring the back
 * stack entry argument.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.BookGamesListPage

internal object GameBookScreenContent {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        BookGamesListPage()
    }
}
