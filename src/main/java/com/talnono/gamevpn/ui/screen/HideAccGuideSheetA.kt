/*
 * Suspends until the shared home screen bottom sheet finishes hiding.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.HomeViewState

internal class HideAccGuideSheetA {
    suspend operator fun invoke() {
        HomeViewState.sheetState.hide()
    }
}
