/*
 * Suspends until the given bottom sheet has been shown, so it must be called from a coroutine.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

internal suspend fun showBottomSheet(state: ModalBottomSheetState) {
    state.show()
}
