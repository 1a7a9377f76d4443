/*
 * Holds a composable content lambda that shows SettingPage without reading its NavBackStackEntry
 * receiver.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.SettingPage

internal val settingPageContent: @Composable (NavBackStackEntry.() -> Unit) = {
                        SettingPage()
                    }
