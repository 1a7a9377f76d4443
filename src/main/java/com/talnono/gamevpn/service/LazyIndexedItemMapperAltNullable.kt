/*
 * This applies mapper to items[index], and the result it returns may be null.
 */
package com.talnono.gamevpn.service

// 可空变体
class LazyIndexedItemMapperAltNullable(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override operator fun invoke(index: Int) = mapper(items[index])
}
