/*
 * One tap opens the unbind confirmation dialog and closes the choose sheet.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class UnbindAction(private val showUnbindDialog: MutableState<Boolean>,
                   private val scope: CoroutineScope,
                   private val showChooseDialog: ModalBottomSheetState)
    : () -> Unit{
    override fun invoke() {
        // The flag is set synchronously, before the suspend hide() is launched on the scope.
        showUnbindDialog.value = true
        scope.launch {
            showChooseDialog.hide()
        }
    }
}
