/*
 * Supplies the navigation destination content that calls gameToolList, leaving the back stack
 * entry argument unused.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.gameToolList

internal object GameToolListScreenContent {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        gameToolList()
    }
}
