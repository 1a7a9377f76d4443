/*
 * Chooses the bottom-sheet body from productType's value: 0 game choice, 1 server choice, 2
 * purchase confirmation, each given the same shared sheet state.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable

class BottomSheetContent internal constructor(private val sheetState: ModalBottomSheetState) {
    @Composable
    fun LazyItemScope.SheetContent() {
        // Other charge types show no section.
        when (productType.value) {
            0 -> chooseGameSheet(sheetState)
            1 -> chooseServerSheet(sheetState)
            2 -> confirmPurchaseSheet(sheetState)
        }
    }
}
