/*
 * Builds a click handler that navigates to the chargeHis route.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController

fun chargeHistoryAction(
    navController: NavHostController,
): () -> Unit = {
    navController.navigate("chargeHis")
}
