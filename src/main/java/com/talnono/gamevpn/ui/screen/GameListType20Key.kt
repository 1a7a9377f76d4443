/*
 * Turns an (index, item) key function into an index-only one by reading items[index].
 */
package com.talnono.gamevpn.ui.screen

class GameListType20Key(val key: (index: Int, item: Any?) -> Any, val items: List<Any?>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key(index, item)
    }
}
