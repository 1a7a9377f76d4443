package com.talnono.gamevpn.ui.screen

private class HotGamesListContentType(private val items:List<Any?>):(Int)->Any? {
    override fun invoke(index: Int): Any? {
        // The lookup only enforces the index range; every item shares content type null.
        items[index]
        return null
    }
}
