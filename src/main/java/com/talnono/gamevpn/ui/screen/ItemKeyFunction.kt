package com.talnono.gamevpn.ui.screen

/**
 * The lookup runs first, so an out-of-range index still throws.
 */
private class ItemKeyFunction(private val items: List<Any?>) : Function1<Int, Any?> {
    // The item is still looked up, but the result is always null.
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
