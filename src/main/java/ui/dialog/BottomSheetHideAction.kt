/*
 * Suspends while the bottom sheet held in the shared HomeViewState.sheetState animates to hidden.
 */
package ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import com.talnono.gamevpn.viewmodel.HomeViewState

/**
 * 隐藏底部弹窗
 */
@OptIn(ExperimentalMaterialApi::class)
private suspend fun ShareSheetHideAction() {
    HomeViewState.sheetState.hide()
}
