package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import com.talnono.gamevpn.util.toast

/**
 * This is suspend because show() suspends until the sheet opens. Call it from a coroutine scope.
 */
suspend fun chargeShowChooseDialog(showChooseDialog: ModalBottomSheetState) {
    // Product type 2 needs both a game and a server chosen before buying
    if (productType.value == 2) {
        if (selectServerId != -1 && selectGameId != -1) {
            // The sheet type is set before show() so the sheet opens with its type-1 content. A -1
            // id means nothing is chosen.
            chargebottomSheetType.value = 1
            showChooseDialog.show()
        } else {
            "请选择要购买的游戏和区服".toast()
        }
    } else {
        chargebottomSheetType.value = 1
        showChooseDialog.show()
    }
}
