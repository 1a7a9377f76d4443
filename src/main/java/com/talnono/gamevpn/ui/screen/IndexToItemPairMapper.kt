/*
 * Looks up the element at an index and passes both index and element to transform.
 */
package com.talnono.gamevpn.ui.screen

import kotlin.jvm.internal.Lambda

class IndexToItemPairMapper(
    private val transform: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Lambda<Any>(1), (Int) -> Any {
    override fun invoke(idx: Int): Any = transform(idx, items[idx])
}
