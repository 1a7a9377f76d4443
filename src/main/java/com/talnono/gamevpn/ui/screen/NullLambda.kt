/*
 * A function object that ignores its argument and always returns null.
 */
package com.talnono.gamevpn.ui.screen

class NullLambda : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? {
        return null
    }
}
