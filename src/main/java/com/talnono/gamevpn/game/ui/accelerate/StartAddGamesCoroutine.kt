/*
 * Switches to the main dispatcher and calls viewDisConnected, the same step
 * ErrorDisconnectCoroutine takes.
 */
package com.talnono.gamevpn.game.ui.accelerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StartAddGamesCoroutine(private val activity: AccelerateActivity) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            activity.viewDisConnected()
        }
    }

}
