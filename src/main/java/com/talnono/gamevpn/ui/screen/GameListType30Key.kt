/*
 * Turns an item-based key function into an index-based one over the shared list.
 */
package com.talnono.gamevpn.ui.screen

internal class GameListType30Key(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
