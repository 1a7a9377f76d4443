/*
 * Singleton (Float) -> Unit callback that ignores its argument entirely.
 */
package com.talnono.gamevpn.ui.screen

internal object GameListTabOffsetLambda : (Float) -> Unit {
    override fun invoke(p1: Float) = Unit
}
