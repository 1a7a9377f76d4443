/*
 * Callable wrapper that suspends until the given bottom sheet finishes hiding.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

class HidePayWaySheetFour(private val state: ModalBottomSheetState) {
    suspend operator fun invoke() {
        state.hide()
    }
}
