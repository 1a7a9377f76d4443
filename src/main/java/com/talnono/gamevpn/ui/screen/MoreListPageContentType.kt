/*
 * Gives each more-page index a lazy list content type; it checks the index and always returns
 * null.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ServerData

internal class MoreListPageContentType(
    private val items: List<ServerData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
