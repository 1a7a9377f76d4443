/*
 * Adapts a key function into an index-to-key lookup over items.
 */
package com.talnono.gamevpn.ui.screen

class ExclusiveItemKey(
    private val key: (item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
