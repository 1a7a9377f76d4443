/*
 * Calls hide() on loginBs; as a suspend function it can only be invoked from a coroutine.
 */
package com.talnono.gamevpn.ui.screen


suspend fun HideLoginBottomSheet() {
    loginBs.hide()
}
