/*
 * Holds a composable content lambda that renders VideoPage and leaves its back stack entry
 * receiver unused.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.VideoPage

internal val officeVideoPageContent: @Composable (NavBackStackEntry.() -> Unit) = {
                        VideoPage()
                    }
