/*
 * Item-key lambda that looks up items[p1] and passes index and item to key.
 */
package com.talnono.gamevpn.ui.screen

private class NewGamesListItemKey(private val key:(Int, Any?)->Any, val items:List<Any?>):(Int)->Any {
    override fun invoke(p1: Int): Any {
        val item = items[p1]
        return key(p1, item)
    }
}
