/*
 * Callable object hiding its bottom sheet; invoke from a coroutine scope.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

class HidePayWaySheetThree(private val state: ModalBottomSheetState) {
    suspend operator fun invoke() {
        state.hide()
    }
}
