package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.DownloadListPage

/**
 * Destination content for DownloadListPage; no entry arguments are passed through.
 */
internal val MainActivityLambda_17: @Composable (NavBackStackEntry.() -> Unit) = {
                        DownloadListPage()
                    }
