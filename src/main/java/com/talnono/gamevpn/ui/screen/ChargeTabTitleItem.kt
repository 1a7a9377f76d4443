/*
 * Shows the charge tab title as a lazy-list item by passing productType to chargeTabTitleView.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ChargeTabTitleItem {
    @Composable
    operator fun LazyItemScope.invoke() {
        chargeTabTitleView(productType)
    }
}
