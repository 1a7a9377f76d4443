/*
 * Builds an error handler that ignores the Throwable and runs onErrorAction on the main
 * dispatcher, suspending until it finishes.
 */
package com.talnono.gamevpn.game.ui.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun nameAuthErrorHandler(onErrorAction: () -> Unit): suspend CoroutineScope.(Throwable) -> Unit {
    return {
        withContext(Dispatchers.Main) {
            onErrorAction()
        }
    }
}
