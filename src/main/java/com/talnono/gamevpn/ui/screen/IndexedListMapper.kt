/*
 * Maps an index to transform applied to the item stored there; transform must return non-null.
 */
package com.talnono.gamevpn.ui.screen

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class IndexedListMapper(
    private val transform: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Lambda<Any>(1), Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return transform(items[index])
    }
}
