package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.GameColumRespData

internal class HotGamesListItemKey(
    private val key: (item: GameColumRespData) -> Any,
    private val items: List<GameColumRespData>
) : (Int) -> Any {
    /**
     * The key lambda sees only the item, never its index.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
