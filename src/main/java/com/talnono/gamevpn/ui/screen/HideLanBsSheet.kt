/*
 * Hides the same shared HomeViewState sheet that the Acc and Hotspot variants close.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.HomeViewState

class HideLanBsSheet {
    suspend operator fun invoke() {
        HomeViewState.sheetState.hide()
    }
}
