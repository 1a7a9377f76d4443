/*
 * Opens the choose bottom sheet from a plain click callback by launching its suspending show() in
 * the given coroutine scope.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChargePageShowChooser(private val scope: CoroutineScope, private val showChooseDialog: ModalBottomSheetState) : () -> Unit {
    override fun invoke() {
        scope.launch {
            showChooseDialog.show()
        }
    }
}
