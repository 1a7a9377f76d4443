/*
 * Stateless singleton function that ignores its argument and always returns null.
 */
package com.talnono.gamevpn.ui.screen

internal object ChargeNullLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
