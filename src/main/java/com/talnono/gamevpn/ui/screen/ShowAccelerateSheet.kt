/*
 * Shows the shared HomeViewState sheet, the same one the Hide actions close.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.HomeViewState

class ShowAccelerateSheet {
    suspend operator fun invoke() {
        HomeViewState.sheetState.show()
    }
}
