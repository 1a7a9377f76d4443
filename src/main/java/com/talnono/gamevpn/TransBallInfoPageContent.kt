/*
 * Holds a composable content lambda that calls transBallInfoPage and passes nothing from the back
 * stack entry.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.transBallInfoPage

internal val transBallInfoPageContent: @Composable (NavBackStackEntry.() -> Unit) = {
                        transBallInfoPage()
                    }
