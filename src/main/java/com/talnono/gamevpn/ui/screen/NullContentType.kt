/*
 * Function object that ignores its argument and always returns null.
 */
package com.talnono.gamevpn.ui.screen

private object NullContentType : (Any) -> Nothing? {
    override fun invoke(p1: Any): Nothing? = null
}
