/*
 * Supplies the navigation destination content that calls nsListPage, ignoring the back stack
 * entry.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.nsListPage

internal object NsListScreenContent {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        nsListPage()
    }
}
