/*
 * Gives every row the same null content type; items[index] is still read, so an index outside
 * items throws.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ServerData

class ForeignGamesContentType(val items: List<ServerData>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
