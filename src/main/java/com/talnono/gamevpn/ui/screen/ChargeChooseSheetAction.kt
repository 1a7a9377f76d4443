/*
 * Returns a handler that sets the shared chargebottomSheetType to 4, then shows the given bottom
 * sheet.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun chargeChooseSheetAction(
    scope: CoroutineScope,
    showChooseDialog: ModalBottomSheetState
): () -> Unit = {
    chargebottomSheetType.value = 4
    scope.launch {
        // show() is a suspending call, so it runs in a coroutine launched from the caller's scope.
        showChooseDialog.show()
    }
}
