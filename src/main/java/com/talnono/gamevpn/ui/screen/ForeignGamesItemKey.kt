/*
 * Turns a two-argument key function into a per-index key by passing both index and items[index].
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ServerData

class ForeignGamesItemKey(
    val key: Function2<Int, ServerData, Any>,
    val items: List<ServerData>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
