/*
 * Hides the shared HomeViewState sheet, which the Hotspot and Lan variants also close.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.HomeViewState

class HideAccBsSheet {
    suspend operator fun invoke() {
        HomeViewState.sheetState.hide()
    }
}
