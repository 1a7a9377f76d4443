/*
 * A lazy-list item that draws the charge list footer by delegating entirely to chargeFooter.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object ChargeListFooter {
    @Composable
    fun LazyItemScope.ItemContent() {
        chargeFooter()
    }
}
