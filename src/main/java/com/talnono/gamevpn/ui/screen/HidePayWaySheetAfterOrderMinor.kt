/*
 * Suspends while hiding the sheet; confirmPayWayOrder uses it for index-1001 plain orders.
 */
package com.talnono.gamevpn.ui.screen

import androidx.compose.material.ModalBottomSheetState

suspend fun hidePayWaySheetAfterOrderMinor(state: ModalBottomSheetState) {
    state.hide()
}
