/*
 * Adapts a span function that also needs the item into the scope-and-index form that a lazy grid
 * asks for.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class IndexedSpanProvider(
    private val spanFunction: (LazyGridItemSpanScope, Int, Any) -> GridItemSpan,
    private val items: List<Any>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * The index must be valid for items, or the lookup throws.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = spanFunction(scope, index, items[index])
}
