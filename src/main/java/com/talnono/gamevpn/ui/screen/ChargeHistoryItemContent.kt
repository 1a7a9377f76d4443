package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.talnono.gamevpn.mode.ChargeHistoryData

/** Item content for the charge history list: renders the entry at the given index. */
class ChargeHistoryItemContent(private val items: List<ChargeHistoryData.ChargeHisItem>) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // Renders items[index]. The index must lie within items or the lookup throws.
        orderHistoryItem(items[index])
    }
}
