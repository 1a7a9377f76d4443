/*
 * Opens the bottom sheet unless productType is 2 and either selectGameId or selectServerId is
 * still -1. In that case it shows a toast and leaves the sheet untouched.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.talnono.gamevpn.util.showToast

internal class ValidateAndShowSheetCoroutine(private val sheetState: ModalBottomSheetState) {
    @OptIn(ExperimentalMaterialApi::class)
    suspend fun validateAndShow() {
        if (productType.value == 2 && (selectGameId == -1 || selectServerId == -1)) {
            showToast("请选择要购买的游戏和区服")
            return
        }
        // The type is written before the suspending show(), so it is already 1 when the sheet
        // opens.
        chargebottomSheetType.value = 1
        sheetState.show()
    }
}
