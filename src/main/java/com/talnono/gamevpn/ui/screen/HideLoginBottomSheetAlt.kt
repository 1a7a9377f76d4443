/*
 * Makes the same hide() call on loginBs as HideLoginBottomSheet, and must also run inside a
 * coroutine.
 */
package com.talnono.gamevpn.ui.screen


suspend fun HideLoginBottomSheetAlt() {
    loginBs.hide()
}
