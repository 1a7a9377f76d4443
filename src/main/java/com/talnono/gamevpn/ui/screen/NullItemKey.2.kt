package com.talnono.gamevpn.ui.screen

/**
 * Ignores its argument and always returns null for every item.
 */
private val NullItemKey: (Any?) -> Nothing? = { it: Any? ->
    null
}
