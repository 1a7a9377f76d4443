/*
 * Gives the content argument of the duckPlayWay route the StringType, so the raw path segment is
 * passed through.
 */
package com.talnono.gamevpn

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object DuckPlayWayContentArg : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
