/*
 * Switches to the main dispatcher so viewDisConnected runs on the UI thread, whichever dispatcher
 * calls run.
 */
package com.talnono.gamevpn.game.ui.accelerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ErrorDisconnectCoroutine(private val activity: AccelerateActivity) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            activity.viewDisConnected()
        }
    }

}
