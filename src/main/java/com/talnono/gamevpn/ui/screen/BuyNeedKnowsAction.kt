/*
 * Builds a click handler that navigates to the buyNeedKnows route.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController

fun buyNeedKnowsAction(
    navController: NavHostController
): () -> Unit = {
    navController.navigate("buyNeedKnows")
}
