/*
 * Sets launchSingleTop so navigating to the top destination reuses it instead of adding a copy.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavOptionsBuilder

object SingleTopNavOptionsAlt:(NavOptionsBuilder)->Unit{
    override fun invoke(options: NavOptionsBuilder){
        options .launchSingleTop = true
    }
}
