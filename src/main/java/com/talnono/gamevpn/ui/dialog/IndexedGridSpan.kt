/*
 * Lets a span function that also needs the item serve as a lazy grid span callback, by reading the
 * item from items.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class IndexedGridSpan(  val span: (LazyGridItemSpanScope, Int, Any?) -> GridItemSpan,
                        val items: List<Any?>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan>{

    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // Throws IndexOutOfBoundsException if index is outside items.
        return span.invoke(scope, index, items[index])
    }

}
