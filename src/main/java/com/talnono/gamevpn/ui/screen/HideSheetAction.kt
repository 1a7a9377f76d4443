/*
 * Hides the given bottom sheet when invoked, launching on the supplied scope because
 * ModalBottomSheetState.hide is a suspend function.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetAction(private val scope: CoroutineScope, private val showChooseDialog: ModalBottomSheetState)
    : () -> Unit{
    override fun invoke() {
        scope.launch {
            showChooseDialog.hide()
        }
    }
}
