/*
 * Passes the navigation entry's integer "id" argument to GameDetail.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.GameDetail

@Composable
fun GameDetailRoute(backStackEntry: NavBackStackEntry) {
    // No arguments bundle yields id 0.
    val id = backStackEntry.arguments?.getInt("id") ?: 0
    GameDetail(id)
}
