/*
 * Suspends until the given bottom sheet has finished hiding.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

val ChooseIsUseYuEHide: suspend (ModalBottomSheetState) -> Unit = {
    it.hide()
}
