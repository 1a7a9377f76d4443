/*
 * Navigation options that skip a new copy of a destination already on top.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavOptionsBuilder

val ChoosePayWayNavigate1: ((NavOptionsBuilder) -> Unit) = {
    it.launchSingleTop = true
}
