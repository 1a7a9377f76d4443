package com.talnono.gamevpn.ui.screen

private suspend fun HideLoginBottomSheet() {
    // Suspending call, so this must run from a coroutine, not plain code.
    getBottomSheetState().hide()
}
