/*
 * Supplies the navigation destination content that calls gameRankListPage, opting in to
 * Accompanist's experimental pager API for that call.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.google.accompanist.pager.ExperimentalPagerApi
import com.talnono.gamevpn.ui.screen.gameRankListPage

internal object GameRankListScreenContent {
    @OptIn(ExperimentalPagerApi::class)
    val content: @Composable (NavBackStackEntry) -> Unit = {
        gameRankListPage()
    }
}
