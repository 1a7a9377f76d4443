/*
 * Holds a composable content lambda that renders DownloadListPage without reading its
 * NavBackStackEntry receiver.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.DownloadListPage

internal val downloadListPageContent: @Composable (NavBackStackEntry.() -> Unit) = {
                        DownloadListPage()
                    }
