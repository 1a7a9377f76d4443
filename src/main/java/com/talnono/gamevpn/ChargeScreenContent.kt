/*
 * The invoke operator makes this object callable as a composable that shows the charge page.
 */
package com.talnono.gamevpn

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.talnono.gamevpn.ui.screen.ChargePage

object ChargeScreenContent {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        ChargePage(

        )
    }
}
