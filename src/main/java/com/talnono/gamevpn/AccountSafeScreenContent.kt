/*
 * Supplies the navigation destination content that calls accountSafe, leaving the back stack entry
 * argument unused.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.accountSafe

internal object AccountSafeScreenContent {
    val content: @Composable (NavBackStackEntry) -> Unit = {
        accountSafe()
    }
}
