/*
 * Sets the URI pattern through which an external link opens the accelerate destination in
 * NavInitGraph.
 */
package com.talnono.gamevpn

import androidx.navigation.NavDeepLinkDslBuilder

internal object AccDeepLinkBuilder : (NavDeepLinkDslBuilder) -> Unit {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.uriPattern = "gameacc://www.gameacc.example/acc"
    }
}
