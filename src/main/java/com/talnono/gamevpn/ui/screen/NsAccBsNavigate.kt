/*
 * Sets launchSingleTop, so navigating to the destination already on top reuses it instead of
 * stacking a copy.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavOptionsBuilder

private object NsAccBsNavigate : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
