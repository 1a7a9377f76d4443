/*
 * Navigation options that set launchSingleTop, so a destination already on top of the back stack
 * is reused instead of stacked again.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavOptionsBuilder

object ChoosePayNavOptionsAfterHide : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = true
    }
}
