/*
 * Calls show() on loginBs; being suspend, it must run in a coroutine.
 */
package com.talnono.gamevpn.ui.screen

suspend fun showLoginSheet() {
    loginBs.show()
}
