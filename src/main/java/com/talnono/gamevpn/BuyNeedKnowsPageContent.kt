/*
 * Holds a composable content lambda that shows BuyNeedKnowsPage and leaves its NavBackStackEntry
 * receiver unused.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.BuyNeedKnowsPage

internal val buyNeedKnowsPageContent: @Composable (NavBackStackEntry.() -> Unit) = {
                        BuyNeedKnowsPage()
                    }
