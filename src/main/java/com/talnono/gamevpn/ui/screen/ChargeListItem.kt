/*
 * A lazy-list item that calls getChargeItems on each composition and passes the result to
 * ChargeList.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ChargeListItem {
    @Composable
    fun LazyItemScope.ItemContent() {
        ChargeList(getChargeItems())
    }
}
