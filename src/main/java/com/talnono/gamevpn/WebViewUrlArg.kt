/*
 * Gives the url argument of the webView route the StringType; the URL must be encoded to fit one
 * path segment.
 */
package com.talnono.gamevpn

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

internal object WebViewUrlArg : (NavArgumentBuilder) -> Unit {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
    }
}
