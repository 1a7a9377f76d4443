package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.applySpeedList
import com.talnono.gamevpn.ui.screen.selectetApp

object ComposableSingletonsMainActivityKt8 {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // This runs on every recomposition, so each one empties selectetApp.
        selectetApp.clear()
        applySpeedList()
    }
}
