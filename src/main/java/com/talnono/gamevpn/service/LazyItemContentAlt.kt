/*
 * Draws one row of a second lazy identity list. It skips the row when the scope and index are
 * unchanged and the composer is skipping. Otherwise it renders items[index] as IdentityData
 * through the service's IdentityBadge within its own replaceable group.
 */
package com.talnono.gamevpn.service

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// 惰性列表的第二个列表项内容：按索引取出身份数据并交给服务渲染
class LazyItemContentAlt(
    private val items: List<Any?>,
    private val service: ComposeOverlayViewService
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty: Int
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // With both inputs unchanged, dirty holds 2 | 16, and the 128 bit from changed makes the
        // masked result 146.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, dirty, -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }
            val item = items[index] as ComposeOverlayViewService.IdentityData
            composer.startReplaceableGroup(-602262103)
            // The flag always comes out as 0x40, because (dirty and 0xe) shr 3 is 0 or 1 and and
            // 0xe then clears it.
            service.IdentityBadge(item, composer, (((dirty and 0xe) shr 3) and 0xe) or 0x40)
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
