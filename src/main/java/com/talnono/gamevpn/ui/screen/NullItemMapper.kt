/*
 * Stateless singleton function that ignores its argument and always returns null.
 */
package com.talnono.gamevpn.ui.screen

/**
 * 空操作映射器，对任意元素都返回 null
 */
object NullItemMapper : (Any?) -> Nothing? {
    override fun invoke(nothing: Any?): Nothing? = null
}
