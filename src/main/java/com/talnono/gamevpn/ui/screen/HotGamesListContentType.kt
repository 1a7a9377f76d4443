package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.GameColumRespData

internal class HotGamesListContentType(
    private val contentType: (item: GameColumRespData) -> Any?,
    private val items: List<GameColumRespData>
) : (Int) -> Any? {
    /**
     * Content type comes from the item alone, looked up by position.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
