/*
 * Renders the charge-history row at a lazy-list index through orderHistoryItem; the scope goes
 * unused.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talnono.gamevpn.mode.ChargeHistoryData

class OrderHistoryItemContent(
    private val items: List<ChargeHistoryData.ChargeHisItem>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index past the list end throws.
        val it = items[index]
        orderHistoryItem(it)
    }
}
