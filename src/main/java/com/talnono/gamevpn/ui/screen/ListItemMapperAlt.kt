/*
 * The same index lookup as ListItemMapper, except that the mapper and the result may be null.
 */
package com.talnono.gamevpn.ui.screen

class ListItemMapperAlt(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
