/*
 * Clears the shared loading flag first, then suspends while the home bottom sheet hides.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.HomeViewState

internal class HideBottomSheetAfterFlag {
    suspend operator fun invoke() {
        HomeViewState.isLoading.value = false
        HomeViewState.sheetState.hide()
    }
}
