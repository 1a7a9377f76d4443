/*
 * Calling the instance hides the held sheet, suspending until the animation ends.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

class HidePayWaySheetTwo(private val state: ModalBottomSheetState) {
    suspend operator fun invoke() {
        state.hide()
    }
}
