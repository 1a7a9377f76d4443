/*
 * A reusable NavOptionsBuilder block that turns on launchSingleTop. Navigating to a destination
 * already on top of the back stack then reuses it instead of stacking a copy.
 */
package com.talnono.gamevpn.viewmodel

import androidx.navigation.NavOptionsBuilder

/** 导航选项：以 singleTop 方式启动目标页面。 */
internal object SingleTopNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = true
    }
}
