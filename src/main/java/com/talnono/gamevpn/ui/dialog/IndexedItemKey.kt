/*
 * Turns an (index, item) key function into an index-only one by reading items at that index.
 */
package com.talnono.gamevpn.ui.dialog

class IndexedItemKey(val key: Function2<Int, Any?, Any>, val items: List<Any?>) :
    Function1<Int, Any> {

    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }

}
