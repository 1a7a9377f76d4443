/*
 * Runs the given onSuccess callback directly in the caller's coroutine context, without switching
 * dispatchers.
 */
package com.talnono.gamevpn.game.ui.user

private suspend fun logOutSuccessHandler(onSuccess: () -> Unit) {
    onSuccess()
}
