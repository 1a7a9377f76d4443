/*
 * Turns a lazy list index into a key by passing the index and its server item to the given key
 * function.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ServerData

internal class MoreListPageKey(
    private val key: (index: Int, item: ServerData) -> Any,
    private val items: List<ServerData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
