/*
 * Builds each gift list key by passing the index and items[index] to key.
 */
package com.talnono.gamevpn.ui.screen

class GiftItemKey(
    val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        return key(p1, items[p1])
    }
}
