/*
 * Supplies the navigation destination content that calls videoPlay, ignoring the back stack entry.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.videoPlay

internal object VideoPlayScreenContent {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        videoPlay()
    }
}
