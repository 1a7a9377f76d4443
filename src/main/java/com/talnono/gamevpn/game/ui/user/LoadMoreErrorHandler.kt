/*
 * Builds a coroutine error handler that ignores the Throwable it receives and runs the optional
 * netError callback on the main dispatcher.
 */
package com.talnono.gamevpn.game.ui.user

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun loadMoreErrorHandler(netError: (() -> Unit)? = null): suspend CoroutineScope.(Throwable) -> Unit = {
    withContext(Dispatchers.Main) {
        // When netError is null, the handler still switches to the main dispatcher but does
        // nothing there.
        netError?.invoke()
    }
}
