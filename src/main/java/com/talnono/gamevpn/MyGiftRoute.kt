/*
 * Navigation destination composable that shows the gift screen through myGiftPage.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.myGiftPage

@Composable
fun MyGiftRoute(backStackEntry: NavBackStackEntry) {
    myGiftPage()
}
