/*
 * Enables launchSingleTop, which reuses the top destination rather than pushing a duplicate of it.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavOptionsBuilder

object ChoosePayNavOptionsOk : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = true
    }
}
