/*
 * Maps an index to transform applied to that list element; out-of-range indexes throw.
 */
package com.talnono.gamevpn.ui.screen

import kotlin.jvm.internal.Lambda

class IndexToItemMapper(
    private val transform: (Any?) -> Any,
    private val items: List<Any?>
) : Lambda<Any>(1), (Int) -> Any {
    override fun invoke(idx: Int): Any = transform(items[idx])
}
