/*
 * Suspends until the bottom sheet hides; used for both type 1001 cases.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

class HideSheetAfterWebPay(
    private val state:ModalBottomSheetState,
) {
    suspend operator fun invoke() {
        state.hide()
    }
}
