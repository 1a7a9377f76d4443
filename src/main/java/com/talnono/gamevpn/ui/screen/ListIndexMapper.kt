/*
 * Maps a list index to mapper(items[index]); the index must be in range.
 */
package com.talnono.gamevpn.ui.screen

internal class ListIndexMapper<T, R>(private val mapper: (T) -> R, private val items: List<T>) :
    (Int) -> R {
    override fun invoke(index: Int): R = mapper(items[index])
}
