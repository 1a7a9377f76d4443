/*
 * Keys each list item by its game_id and ignores the index.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.ServerData

object ForeignGamesListKey: Function2<Int, ServerData, Any> {
    override fun invoke(index: Int, item: ServerData): Any {
        return item.game_id
    }

}
