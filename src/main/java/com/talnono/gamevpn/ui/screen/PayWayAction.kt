/*
 * Starts a payment order from the bottom sheet: through a real-name check when
 * UserInfo.isChargeNeedRealName is set, otherwise by productType, hiding the sheet after the order
 * call.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.toast
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.UserCenterViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun payWayAction(acViewModel: AccViewModel, viewModel: UserCenterViewModel, scope: CoroutineScope, state: ModalBottomSheetState) {
    if (UserInfo.isChargeNeedRealName) {
        // Only the check's code is forwarded to confirmPayWayOrder; the second callback argument
        // is ignored.
        acViewModel.nameAuthCheck(false) { code, _ -> confirmPayWayOrder(viewModel, scope, state, code) }
    } else {
        if (productType.value == 2) {
            // -1 means no selection; without both ids no order is created and the sheet stays
            // open.
            if (selectServerId == -1 || selectGameId == -1) {
                "\u8bf7\u9009\u62e9\u8981\u8d2d\u4e70\u7684\u6e38\u620f\u548c\u533a\u670d".toast()
                return
            }
            viewModel.createIpAliPayOrder()
            scope.launch { state.hide() }
        } else {
            viewModel.createAliPayOrder()
            scope.launch { state.hide() }
        }
    }
}
