/*
 * Opens MoreListPage with the entry's integer "id" and string "title" arguments.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.MoreListPage

@Composable
fun MoreListRoute(backStackEntry: NavBackStackEntry) {
    // Missing arguments give id 0 and an empty title.
    val id = backStackEntry.arguments?.getInt("id") ?: 0
    val title = backStackEntry.arguments?.getString("title") ?: ""
    MoreListPage(id, title)
}
