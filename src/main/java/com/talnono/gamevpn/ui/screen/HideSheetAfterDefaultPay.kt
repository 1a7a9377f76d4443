/*
 * Suspends until the bottom sheet hides; used for type 0 with productType 2.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

class HideSheetAfterDefaultPay(
    private val state: ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        state.hide()
    }
}
