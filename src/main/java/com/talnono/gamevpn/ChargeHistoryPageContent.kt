/*
 * Holds a composable content lambda that calls orderHistoryPage with no arguments taken from the
 * back stack entry.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.orderHistoryPage

internal val chargeHistoryPageContent: @Composable (NavBackStackEntry.() -> Unit) = {
                        orderHistoryPage()
                    }
