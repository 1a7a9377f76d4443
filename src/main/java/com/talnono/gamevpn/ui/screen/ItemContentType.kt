/*
 * Maps a list index to that item's content type via contentType.
 */
package com.talnono.gamevpn.ui.screen

class ItemContentType(
    val contentType: (item: Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
