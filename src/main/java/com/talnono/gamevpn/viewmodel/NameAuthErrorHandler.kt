/*
 * On failure, switches to the Main dispatcher and invokes NameAuthFailureCallback with onError
 * there, so the error path reaches the main thread.
 */
package com.talnono.gamevpn.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NameAuthErrorHandler(private val onError: (error: String) -> Unit) {
    suspend operator fun invoke(scope: CoroutineScope, e: Throwable) {
        withContext(Dispatchers.Main) {
            NameAuthFailureCallback(onError).invoke(this)
        }
    }
}
