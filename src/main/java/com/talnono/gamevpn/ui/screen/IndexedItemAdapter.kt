/*
 * Wraps an (index, item) callback as an index-only lambda that supplies items[index].
 */
package com.talnono.gamevpn.ui.screen

class IndexedItemAdapter(
    private val block: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(p1: Int): Any {
        return block.invoke(p1, items[p1])
    }
}
