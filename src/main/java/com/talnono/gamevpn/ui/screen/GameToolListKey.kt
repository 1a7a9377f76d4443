/*
 * Builds an index-based key lookup that gives both the index and its item to the key function.
 */
package com.talnono.gamevpn.ui.screen

internal class GameToolListKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
