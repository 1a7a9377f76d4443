/*
 * Adapts an (index, item) callback into a function of index alone; an out-of-range index throws.
 */
package com.talnono.gamevpn.ui.screen

internal class IndexedValueConsumer(
    private val action: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return action(index, items[index])
    }
}
