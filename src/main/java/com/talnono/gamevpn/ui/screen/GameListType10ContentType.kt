/*
 * Gives each type-10 list index a lazy list content type; it checks the index and always returns
 * null.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ServerData

internal class GameListType10ContentType(
    private val items: List<ServerData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
