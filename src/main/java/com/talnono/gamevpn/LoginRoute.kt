/*
 * Navigation destination composable that shows the login screen through loginPage.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.loginPage

@Composable
fun LoginRoute(backStackEntry: NavBackStackEntry) {
    loginPage()
}
