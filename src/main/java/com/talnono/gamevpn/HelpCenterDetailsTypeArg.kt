/*
 * Gives the type argument of the helpCenterDetails route the IntType, so its path segment must be
 * an integer.
 */
package com.talnono.gamevpn

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object HelpCenterDetailsTypeArg : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.IntType
    }
}
