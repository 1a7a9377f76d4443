/*
 * Renders one server cell of a lazy grid, taking an explicit Composer and a changed bitmask: it
 * works out whether scope or index changed, then either draws ServerItemView for items[index] or
 * skips the group.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.talnono.gamevpn.mode.ServerData

class ServiceChooseDxGridItem(val items: List<Any?>,
                            val gameInlined: ServerData?) : Function4<LazyGridItemScope, Int, Composer?, Int, Unit> {

    @Composable
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer?,
        changed: Int
    ) {
        // Throws NullPointerException if no composer is passed.
        val composer1 = composer!!
        var dirty = changed
        // Bits 0x0e hold the state of scope; if the caller left them zero, the composer is asked
        // and 0x4 (changed) or 0x2 (same) is set.
        if ((changed and 0x000e) == 0) {
            dirty =
                dirty or
                        (if (composer1.changed(scope))
                            0x0004
                        else 0x0002)
        }
        // Same for index in bits 0x70: 0x20 changed, 0x10 same.
        if ((changed and 0x0070) == 0) {
            dirty =
                dirty or
                        (if (composer1.changed(index)) 0x0020
                        else 0x0010)
        }
        // Skips only when both arguments are known unchanged: dirty 0x12 masks to 0x12, but a
        // changed scope (0x14) masks to 0x10 and re-renders.
        if (((dirty and 0x02db) != 0x0012 ||
                    !composer1.skipping)
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1229287273, dirty, -1,
                    "androidx.compose.foundation.lazy.grid.itemsIndexed.<anonymous> (LazyGridDsl.kt:423)"
                )
            }
            // Throws ClassCastException if the item is not a Server.
            val server = items[index] as ServerData.Server
            val itemDirty = dirty and 0x0070 or (dirty and 0x000e)
            if (isTraceInProgress()) {
                traceEventStart(
                    1246886000, itemDirty, -1,
                    "com.talnono.gamevpn.ui.dialog.ServiceChooseView.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BottomSheetVIews.kt:305)"
                )
            }
            // Shifting left by 3 moves the index state from 0x70 to 0x380, ServerItemView's
            // third-argument field, while the scope bits land at 0x70 and are masked off; for
            // example itemDirty 0x20 becomes 0x148.
            ServerItemView(
                server,
                gameInlined!!, index,
                composer1,
                (itemDirty shl 3) and 0x0380 or 0x0048
            )
            // Closes the two trace sections opened above, inner one first.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing changed, so the previous output for this cell is kept.
            composer1.skipToGroupEnd()
        }
    }

}
