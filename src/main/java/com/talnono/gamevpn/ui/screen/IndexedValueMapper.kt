/*
 * Maps an index to transform applied to that list item, ignoring the index.
 */
package com.talnono.gamevpn.ui.screen

internal class IndexedValueMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return transform(items[index])
    }
}
