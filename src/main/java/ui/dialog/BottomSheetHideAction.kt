package ui.dialog

import com.talnono.gamevpn.viewmodel.HomeViewState

/**
 * 隐藏底部弹窗
 */
private suspend fun ShareSheetHideAction() {
    // Private, so only callable from this file; suspends until hidden.
    HomeViewState.sheetState.hide()
}
