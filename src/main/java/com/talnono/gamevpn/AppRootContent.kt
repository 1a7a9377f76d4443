/*
 * Gives the app a single parameterless top-level composable, which uses the Accompanist system UI
 * controller for bar colours before the theme draws the navigation root.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.talnono.gamevpn.ui.theme.Colors
import com.talnono.gamevpn.ui.theme.TalnonoGaibanTheme

internal object AppRootContent {
    /**
     * Root content: sets system bar colours, then renders TalnonoValues.navRoot inside
     * TalnonoGaibanTheme.
     */
    val content: @Composable () -> Unit = {
        val systemUiController = rememberSystemUiController()
        SideEffect(
            remember(systemUiController) {
                {
                    // The lambda is remembered per controller so SideEffect always gets the same
                    // instance, and it runs after each successful recomposition; false requests
                    // light bar icons.
                    systemUiController.setStatusBarColor(Color.Transparent, false)
                    systemUiController.setNavigationBarColor(Colors.trans, false)
                }
            }
        )
        TalnonoGaibanTheme(content = TalnonoValues.navRoot)
    }
}
