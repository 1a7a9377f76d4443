/*
 * Adapts a span function that also takes the item into the grid's scope-and-index span signature.
 * It looks up items[index], so an out-of-range index throws.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class SpanItemProvider(private val provider:(LazyGridItemSpanScope, Int, Any)->GridItemSpan, private val items: MutableList<Any>)
    :(
    (LazyGridItemSpanScope,(Int))->GridItemSpan)
{
    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        return provider(p1,p2,items[p2])
    }

}
