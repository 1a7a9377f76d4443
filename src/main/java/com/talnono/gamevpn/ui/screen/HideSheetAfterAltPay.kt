/*
 * Suspends until the bottom sheet hides; used for type 0 without productType 2.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

class HideSheetAfterAltPay(
    private val state: ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        state.hide()
    }
}
