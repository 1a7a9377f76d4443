/*
 * Suspending callback that shows the Svip choose bottom sheet; the scope argument is ignored, and
 * show() runs in the caller's coroutine.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope

class ChargeSvipProductViewChooseDialog(private val showChooseDialog: ModalBottomSheetState) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        showChooseDialog.show()
    }
}
