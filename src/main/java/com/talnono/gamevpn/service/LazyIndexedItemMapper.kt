/*
 * Maps a list position to a value by applying mapper to items[index].
 */
package com.talnono.gamevpn.service

class LazyIndexedItemMapper(
    private val mapper: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {

    override operator fun invoke(index: Int) = mapper(items[index])
}
