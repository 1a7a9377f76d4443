package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import com.talnono.gamevpn.util.showToast

internal class ValidateAndShowSheetCoroutine(private val sheetState: ModalBottomSheetState) {
    @OptIn(ExperimentalMaterialApi::class)
    suspend fun validateAndShow() {
        // For charge type 2, both the game and server ids must differ from -1; otherwise a toast
        // shows and the sheet stays closed.
        if (chargeTypeState().value == 2 && (selectedGameId == -1 || selectedServerId == -1)) {
            showToast("请选择要购买的游戏和区服")
            return
        }
        dialogStepState().value = 1
        sheetState.show()
    }
}
