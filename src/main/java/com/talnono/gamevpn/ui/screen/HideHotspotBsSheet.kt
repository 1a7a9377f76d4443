/*
 * Hides the same shared HomeViewState sheet that the Acc and Lan variants close.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.HomeViewState

class HideHotspotBsSheet {
    suspend operator fun invoke() {
        HomeViewState.sheetState.hide()
    }
}
