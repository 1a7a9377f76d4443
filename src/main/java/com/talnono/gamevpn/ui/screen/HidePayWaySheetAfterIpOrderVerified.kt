/*
 * Suspends while hiding the sheet; confirmPayWayOrder uses it for index-0 IP orders.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

suspend fun hidePayWaySheetAfterIpOrderVerified(state: ModalBottomSheetState) {
    state.hide()
}
