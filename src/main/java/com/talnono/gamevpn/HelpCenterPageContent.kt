/*
 * Holds a composable content lambda that shows HelperCenterPage and takes nothing from the back
 * stack entry.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.HelperCenterPage

internal val helpCenterPageContent: @Composable (NavBackStackEntry.() -> Unit) = {
                        HelperCenterPage()
                    }
