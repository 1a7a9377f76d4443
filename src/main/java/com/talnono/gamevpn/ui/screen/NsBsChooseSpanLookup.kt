/*
 * Grid span lookup that takes a span function needing the list entry and exposes the
 * scope-and-index form the grid calls.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class NsBsChooseSpanLookup(
    private val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
    private val items: List<Any?>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Reads items[index] on every call, so the list must hold at least as many entries as the
        // grid's item count.
        return span(
            scope,
            index,
            items[index]
        )
    }
}
