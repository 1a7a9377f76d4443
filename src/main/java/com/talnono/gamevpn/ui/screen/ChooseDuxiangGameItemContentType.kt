/*
 * Adapts an item-based content-type function into an index-based one by looking up
 * items[itemIndex] first.
 */
package com.talnono.gamevpn.ui.screen

class ChooseDuxiangGameItemContentType(private val contentType: (Any?) -> Any?,
                                       private val items: List<Any?>,) : (Int) -> Any? {
    override fun invoke(itemIndex: Int): Any? {
        return contentType(items[itemIndex])
    }
}
