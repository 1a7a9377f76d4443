/*
 * Calls show() on the same loginBs that HideLoginBottomSheet hides, and must run inside a
 * coroutine.
 */
package com.talnono.gamevpn.ui.screen


suspend fun ShowSmsCodeBottomSheet() {
    loginBs.show()
}
