/*
 * Same as showChooseDialog: suspends while the bottom sheet is shown.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

suspend fun showChooseDialogAgain(state: ModalBottomSheetState) {
    state.show()

}
