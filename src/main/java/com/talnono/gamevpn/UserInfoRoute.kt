/*
 * Navigation destination composable that shows the user information screen through UserInfoPage.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.UserInfoPage

@Composable
fun UserInfoRoute(backStackEntry: NavBackStackEntry) {
    UserInfoPage()
}
