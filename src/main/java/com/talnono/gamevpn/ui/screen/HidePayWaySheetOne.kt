/*
 * Invoking this suspends the caller while the wrapped bottom sheet animates hidden.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

class HidePayWaySheetOne(private val state: ModalBottomSheetState) {
    suspend operator fun invoke() {
        state.hide()
    }
}
