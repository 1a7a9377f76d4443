/*
 * Sets launchSingleTop so that a repeat navigation does not stack a second copy of the same
 * destination.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavOptionsBuilder

object ChoosePayNavOptionsDefault : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = true
    }
}
