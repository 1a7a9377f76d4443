package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.ApplySpeedList
import com.talnono.gamevpn.ui.screen.selectedApps

object ApplyGameListScreenContent {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // This runs on every recomposition, so each one empties selectedApps.
        selectedApps.clear()
        ApplySpeedList()
    }
}
