/*
 * Makes navigation single-top, reusing the destination when it already tops the back stack.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.navigation.NavOptionsBuilder

// 辅助类，用于处理NavOptions
object VipEndNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.launchSingleTop = true
    }
}
