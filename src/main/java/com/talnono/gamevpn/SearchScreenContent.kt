/*
 * The invoke operator makes this object callable as a composable that shows the search page.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.SearchPage

object SearchScreenContent {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        SearchPage(
        )
    }
}
