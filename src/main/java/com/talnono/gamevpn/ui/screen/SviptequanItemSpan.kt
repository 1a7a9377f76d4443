/*
 * Adapts a (scope, index, item) span lambda to the grid's (scope, index) span form by fetching
 * items[index] and forwarding it with the scope.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class SviptequanItemSpan(
    private val span: (LazyGridItemSpanScope, index: Int, item: TeQuanData) -> GridItemSpan,
    private val items: List<TeQuanData>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        return span.invoke(scope, index, items[index])
    }

}
