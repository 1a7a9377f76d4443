/*
 * Applies a mapper that may return null to items[index], turning an item function into an index
 * function.
 */
package com.talnono.gamevpn.ui.screen

private class IndexedKeyMapper(
    private val mapper: (Any) -> Any?,
    private val items: List<Any>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = mapper(items[index])
}
