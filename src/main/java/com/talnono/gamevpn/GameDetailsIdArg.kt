/*
 * Gives the id argument of the gameDetails route the IntType, so its path segment must be an
 * integer.
 */
package com.talnono.gamevpn

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object GameDetailsIdArg : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.IntType
    }
}
