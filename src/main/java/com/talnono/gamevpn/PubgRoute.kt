/*
 * Navigation destination composable that shows the PUBG screen through pubgPage.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.pubgPage

@Composable
fun PubgRoute(backStackEntry: NavBackStackEntry) {
    pubgPage()
}
