package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.ApplyTransList
import com.talnono.gamevpn.ui.screen.selectedApps

object ApplyTransListScreenContent {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // This runs on every recomposition, so each one empties selectedApps before ApplyTransList.
        selectedApps.clear()
        ApplyTransList(

        )
    }
}
