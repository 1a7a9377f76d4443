/*
 * Suspends while hiding the sheet; confirmPayWayOrder uses it for index-1001 IP orders.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

suspend fun hidePayWaySheetAfterIpOrderMinor(state: ModalBottomSheetState) {
    state.hide()
}
