/*
 * Turns a per-item mapper into an index-based one by applying mapper to items[index].
 */
package com.talnono.gamevpn.ui.screen

private class IndexedItemMapper(
    private val mapper: (Any) -> Any,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any = mapper(items[index])
}
