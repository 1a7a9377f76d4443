/*
 * Calling this object as a composable with a back stack entry draws the launch page.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.launchPage

object LaunchScreenContent {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        launchPage(
        )
    }
}
