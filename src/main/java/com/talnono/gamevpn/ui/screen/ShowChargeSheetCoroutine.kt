/*
 * Suspends until the given sheet is shown, so it can only be called from a coroutine or a suspend
 * function.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

internal suspend fun showChargeSheet(state: ModalBottomSheetState) {
    state.show()
}
