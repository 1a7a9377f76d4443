/*
 * Builds each item's key from its index and the item at it.
 */
package com.talnono.gamevpn.ui.screen

private class ItemKeyLookup(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
