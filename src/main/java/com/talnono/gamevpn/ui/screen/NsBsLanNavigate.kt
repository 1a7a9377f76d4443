/*
 * Sets launchSingleTop, so navigating to the destination already on top does not push a duplicate.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavOptionsBuilder

private object NsBsLanNavigate : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
