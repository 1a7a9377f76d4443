/*
 * The invoke operator makes this object callable as a composable that shows the home page.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.HomePage

object HomeScreenContent {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        HomePage()
    }
}
