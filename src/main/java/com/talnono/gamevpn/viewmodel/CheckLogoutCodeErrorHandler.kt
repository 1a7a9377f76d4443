/*
 * When checking a logout code throws, switches to the main dispatcher and hands off to
 * CheckLogoutCodeErrorCallback.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CheckLogoutCodeErrorHandler(private val onResult: (String) -> Unit) :
    suspend (CoroutineScope, Throwable) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope, throwable: Throwable) {
        // The throwable is dropped, so onResult gets the same fixed message every time, on the
        // main thread.
        withContext(Dispatchers.Main) {
            CheckLogoutCodeErrorCallback(onResult).invoke(this)
        }
    }
}
