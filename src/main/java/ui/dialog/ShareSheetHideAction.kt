/*
 * Suspends until the shared HomeViewState.sheetState bottom sheet is hidden; it is internal, so
 * any code in the module can call it.
 */
package ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import com.talnono.gamevpn.viewmodel.HomeViewState

/**
 * 隐藏底部弹窗
 */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun BottomSheetHideAction() {
    HomeViewState.sheetState.hide()
}
