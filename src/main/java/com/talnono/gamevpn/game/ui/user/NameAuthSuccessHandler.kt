/*
 * Invokes onSuccess immediately in the caller's coroutine context, without switching dispatchers.
 */
package com.talnono.gamevpn.game.ui.user

private suspend fun nameAuthSuccessHandler(onSuccess: () -> Unit) {
    onSuccess()
}
