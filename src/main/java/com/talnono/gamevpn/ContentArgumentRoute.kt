package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

@Composable
fun ContentArgumentRoute(backStackEntry: NavBackStackEntry) {
    // The argument is read but not shown anywhere
    val argument = backStackEntry.arguments?.getString("content")
}
