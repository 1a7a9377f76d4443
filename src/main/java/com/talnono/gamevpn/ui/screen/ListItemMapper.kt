/*
 * Turns a list and a mapper into an index lookup, and items[index] throws for out-of-range
 * indices.
 */
package com.talnono.gamevpn.ui.screen

class ListItemMapper(
    private val mapper: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return mapper(items[index])
    }
}
