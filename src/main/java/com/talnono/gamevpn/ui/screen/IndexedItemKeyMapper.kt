/*
 * Turns a key function over items into one over indexes by reading items at each index.
 */
package com.talnono.gamevpn.ui.screen

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class IndexedItemKeyMapper(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return transform(items[p1])
    }
}
