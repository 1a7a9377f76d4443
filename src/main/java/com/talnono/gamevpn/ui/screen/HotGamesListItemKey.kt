/*
 * Adapts a key function that takes an item into one that takes an index, by looking up the column
 * at that index.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.GameColumRespData

internal class HotGamesListItemKey(
    private val key: (item: GameColumRespData) -> Any,
    private val items: List<GameColumRespData>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}


/**
 * Variant that passes both the index and the untyped item, so index 2 gives key(2, items[2]).
 */
private class HotGamesListIndexedItemKey(private val key:(Int, Any?)->Any, val items:List<Any?>):(Int)->Any {
    override fun invoke(p1: Int): Any {
        val item = items[p1]
        return key(p1, item)
    }
}
