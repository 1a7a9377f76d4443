/*
 * GameListType30ContentType returns null for every item, whether or not it is null; the indexed
 * class reads items[index] and passes it to the given function.
 */
package com.talnono.gamevpn.ui.screen

// No content type is used.
object GameListType30ContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return item?.let { null }
    }
}


internal class GameListType30IndexedContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
