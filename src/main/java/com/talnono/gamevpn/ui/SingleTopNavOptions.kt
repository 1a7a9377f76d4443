/*
 * A navigation option that reuses a destination already at the top of the back stack.
 */
package com.talnono.gamevpn.ui

import androidx.navigation.NavOptionsBuilder

object SingleTopNavOptions: (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        navOptions.launchSingleTop=true
    }

}
