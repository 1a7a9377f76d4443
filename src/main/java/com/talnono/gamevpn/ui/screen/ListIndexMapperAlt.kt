/*
 * Same as ListIndexMapper, but the mapper may return null, which is returned as is.
 */
package com.talnono.gamevpn.ui.screen

internal class ListIndexMapperAlt<T, R>(private val mapper: (T) -> R?, private val items: List<T>) :
    (Int) -> R? {
    override fun invoke(index: Int): R? = mapper(items[index])
}
