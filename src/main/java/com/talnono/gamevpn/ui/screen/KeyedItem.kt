/*
 * Maps a list index to the key computed for that item.
 */
package com.talnono.gamevpn.ui.screen

class KeyedItem(
    val key: (item: Any?) -> Any,
    val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
