/*
 * Holds a composable content lambda whose body draws nothing for its back stack entry.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal val useHistoryPageContent: @Composable (NavBackStackEntry.() -> Unit) = {

                    }
