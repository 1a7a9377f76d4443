/*
 * Turns an item-based key function into an index-based one through items[itemIndex].
 */
package com.talnono.gamevpn.ui.screen

class ChooseDuxiangGameItemKey(private val key: (Any?) -> Any,
                               private val items: List<Any?>,) : (Int) -> Any {
    override fun invoke(itemIndex: Int): Any {
        return key(items[itemIndex])
    }
}
