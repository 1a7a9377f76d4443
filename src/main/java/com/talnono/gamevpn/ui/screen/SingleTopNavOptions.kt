/*
 * Navigation option that reuses the destination already on top instead of stacking a copy.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavOptionsBuilder

object SingleTopNavOptions {
    fun configure(builder: NavOptionsBuilder) {
        builder.launchSingleTop = true
    }
}
