/*
 * Binds an index-and-item content function to a list by passing items[index] along with the index.
 */
package com.talnono.gamevpn.ui.screen

class IndexedItemContent(private val content:(Int, Any)->Any,private val items: MutableList<Any>):((Int)->Any)
{
    override fun invoke(p1: Int): Any {
        return content(p1,items[p1])
    }
}
