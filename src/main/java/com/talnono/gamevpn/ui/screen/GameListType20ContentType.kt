package com.talnono.gamevpn.ui.screen

// No content type is used; the item is only looked up.
class GameListType20ContentType(val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items still throws IndexOutOfBoundsException before null is returned.
        return items[index]?.let { null }
    }
}
