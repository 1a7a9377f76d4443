package com.talnono.gamevpn.ui.screen

/**
 * A single shared function that ignores its argument and always returns null.
 */
internal object NullLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?) = null
}
