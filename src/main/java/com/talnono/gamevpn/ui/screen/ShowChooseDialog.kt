/*
 * Suspends while the given modal bottom sheet is shown via show().
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

suspend fun showChooseDialog(state: ModalBottomSheetState) {
    state.show()

}
