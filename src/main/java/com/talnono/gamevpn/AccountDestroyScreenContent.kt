/*
 * Supplies the navigation destination content that calls accountDestroyPage, leaving the back
 * stack entry unused.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.accountDestroyPage

internal object AccountDestroyScreenContent {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        accountDestroyPage()
    }
}
