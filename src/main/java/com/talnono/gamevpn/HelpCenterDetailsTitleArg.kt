/*
 * Gives the title argument of the helpCenterDetails route the StringType, so the path segment is
 * kept as text.
 */
package com.talnono.gamevpn

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object HelpCenterDetailsTitleArg : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
