/*
 * Hides the dialog, then navigates to the applyTransList route.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

class TransListNavigation(
    private val show: MutableState<Boolean>,
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        show.value = false
        // The route must match a destination registered on this nav graph.
        navController.navigate("applyTransList")
    }
}
