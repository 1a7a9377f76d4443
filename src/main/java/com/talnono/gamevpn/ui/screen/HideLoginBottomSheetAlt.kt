package com.talnono.gamevpn.ui.screen

private suspend fun HideLoginBottomSheetAlt() {
    // Same hide call as HideLoginBottomSheet; callers need a coroutine scope.
    getBottomSheetState().hide()
}
