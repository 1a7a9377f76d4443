/*
 * An item function that ignores its argument and always returns null.
 */
package com.talnono.gamevpn.ui.screen

object ChooseDuxiangServerNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
