/*
 * Shows the TransBallProductView composable as a lazy-list item, with no arguments or state of its
 * own.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object ChargeTransBallItem {
    @Composable
    operator fun LazyItemScope.invoke() {
        TransBallProductView()
    }
}
