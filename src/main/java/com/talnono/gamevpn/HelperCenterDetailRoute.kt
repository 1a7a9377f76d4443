/*
 * Opens HelperCenterDetailPage with the entry's "title" and "type" arguments, which default to an
 * empty string and 0.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.HelperCenterDetailPage

@Composable
fun HelperCenterDetailRoute(backStackEntry: NavBackStackEntry) {
    val type = backStackEntry.arguments?.getInt("type") ?: 0
    val title = backStackEntry.arguments?.getString("title") ?: ""
    // The type is shifted up by one, so a route type of 0 reaches the page as 1.
    HelperCenterDetailPage(title, type + 1)
}
