/*
 * Sets launchSingleTop so navigating to the current top destination reuses it.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavOptionsBuilder

private object SingleTopNavigateOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = true
    }
}
