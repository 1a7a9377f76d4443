/*
 * Holds a composable content lambda that shows ActivityCenterPage and ignores the
 * NavBackStackEntry it gets as receiver.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.ActivityCenterPage

internal val activityCenterPageContent: @Composable (NavBackStackEntry.() -> Unit) = {
                        ActivityCenterPage()
                    }
