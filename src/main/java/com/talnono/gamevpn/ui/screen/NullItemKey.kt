/*
 * Key callback that ignores its item and always returns null.
 */
package com.talnono.gamevpn.ui.screen

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
