/*
 * Always returns null, yet still reads items[index], so bad indices throw.
 */
package com.talnono.gamevpn.ui.screen

class NullItemKeyProvider(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        items[p1]
        return null
    }
}
