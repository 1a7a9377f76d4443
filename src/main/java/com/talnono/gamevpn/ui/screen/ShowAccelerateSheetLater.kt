/*
 * Does the same as ShowAccelerateSheet and shows the shared HomeViewState sheet.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.HomeViewState

class ShowAccelerateSheetLater {
    suspend operator fun invoke() {
        HomeViewState.sheetState.show()
    }
}
