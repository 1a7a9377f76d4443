/*
 * Holds a composable content lambda that renders xieyiPage and takes nothing from the back stack
 * entry.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.xieyiPage

internal val agreementPageContent: @Composable (NavBackStackEntry.() -> Unit) = {
                        xieyiPage()
                    }
