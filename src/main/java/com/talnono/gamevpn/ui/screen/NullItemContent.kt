/*
 * Indexes items, so out-of-range positions throw, then always returns null.
 */
package com.talnono.gamevpn.ui.screen

class NullItemContent(private val items: MutableList<Any>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }

}
