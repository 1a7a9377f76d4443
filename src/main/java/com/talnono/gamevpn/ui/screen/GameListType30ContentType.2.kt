package com.talnono.gamevpn.ui.screen

internal class GameListType30ContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Content type depends on the item itself, never on its position.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
