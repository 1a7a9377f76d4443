/*
 * Suspends while hiding the sheet; confirmPayWayOrder uses it for index-0 plain orders.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

suspend fun hidePayWaySheetAfterOrderVerified(state: ModalBottomSheetState) {
    state.hide()
}
