/*
 * Content-type lookup for the Svip lazy list that reports null, one shared type, for every index.
 */
package com.talnono.gamevpn.ui.screen

class ChargeSvipProductViewContentType(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
