/*
 * Turns a lazy list index into a content type by looking up the column item and passing it to the
 * given function.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.mode.GameColumRespData

internal class HotGamesListContentType(
    private val contentType: (item: GameColumRespData) -> Any?,
    private val items: List<GameColumRespData>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}


/**
 * Index-only variant that checks the index against items and always returns a null content type.
 */
private class HotGamesListNullContentType(private val items:List<Any?>):(Int)->Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
