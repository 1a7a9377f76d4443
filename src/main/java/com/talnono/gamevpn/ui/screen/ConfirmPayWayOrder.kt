/*
 * Handles a pay-way choice by index. Indices 0 and 1001 create an IP Alipay order when productType
 * is 2, or a plain Alipay order otherwise, and then hide the sheet. Index 1002 only sets the
 * name-auth dialog flag, and any other index does nothing.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun confirmPayWayOrder(
    viewModel: UserCenterViewModel,
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    index: Int
) {
    when (index) {
        0 -> {
            if (productType.value == 2) {
                // If either id is -1, a toast is shown and the function returns before any order
                // is created.
                if (selectServerId == -1 || selectGameId == -1) {
                    "请选择要购买的游戏和区服".toast()
                    return
                }
                viewModel.createIpAliPayOrder()
                // The hide runs in a new coroutine on the given scope, so this function does not
                // wait for it.
                scope.launch {
                    hidePayWaySheetAfterIpOrderVerified(state)
                }
            } else {
                viewModel.createAliPayOrder()
                scope.launch {
                    hidePayWaySheetAfterOrderVerified(state)
                }
            }
        }

        // Same check and order calls as index 0; only the hide helpers differ.
        1001 -> {
            if (productType.value == 2) {
                if (selectServerId == -1 || selectGameId == -1) {
                    "请选择要购买的游戏和区服".toast()
                    return
                }
                viewModel.createIpAliPayOrder()
                scope.launch {
                    hidePayWaySheetAfterIpOrderMinor(state)
                }
            } else {
                viewModel.createAliPayOrder()
                scope.launch {
                    hidePayWaySheetAfterOrderMinor(state)
                }
            }
        }

        1002 -> {
            AccViewModel.showNameAuthDialog.value = true
        }
    }
}
