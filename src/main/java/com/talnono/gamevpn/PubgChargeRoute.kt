/*
 * Navigation destination composable that shows the PUBG charge screen through pubgChargePage.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.pubgChargePage

@Composable
fun PubgChargeRoute(backStackEntry: NavBackStackEntry) {
    pubgChargePage()
}
