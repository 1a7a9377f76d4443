/*
 * Handles a tips click in one of two ways: when chooseTips is true it opens the bottom sheet in
 * the scope, otherwise it switches to the dialog path.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ChargePageTipsClick(
    private val chooseTips: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val showDialog: MutableState<Boolean>,
    private val showChooseDialog: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        if (chooseTips.value) {
            scope.launch {
                showChooseDialog.show()
            }
        } else {
            // chargebottomSheetType is shared state outside this class; it is set to 1 before
            // showDialog turns true, so the type is already in place when the flag flips.
            chargebottomSheetType.value = 1
            showDialog.value = true
        }
    }
}
