/*
 * Picks which product list to render from the shared productType, passing the bottom sheet state
 * through to the chosen view.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable

fun chargeProductContent(
    showChooseDialog: ModalBottomSheetState
): @Composable LazyItemScope.() -> Unit = {
    when (productType.value.toInt()) {
        0 -> ChargeProductView(showChooseDialog)
        1 -> ChargeSvipProductView(showChooseDialog)
        // Values other than 0, 1 or 2 fall through and render nothing.
        2 -> duxiangProductView(showChooseDialog)
        else -> {}
    }
}
