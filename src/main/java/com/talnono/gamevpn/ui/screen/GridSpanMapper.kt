/*
 * Adapts a span function that takes an item into the index-based form a lazy grid's span callback
 * uses, by looking the index up in items.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class GridSpanMapper(
    private val transform: (LazyGridItemSpanScope, Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : Lambda<GridItemSpan>(2), Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        return transform(p1, items[p2])
    }
}
