/*
 * Returns null for every index, though out-of-range indices still throw from the list access.
 */
package com.talnono.gamevpn.ui.screen

private class ItemContentTypeLookup(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.let { null }
}
