/*
 * Stores the given game, which may be null, as selectedAPP on the main thread, then calls
 * accelerateBtnEvent, so that call sees the new selection.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.db.HomeGameData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SelectAppCoroutine(
    private val activity: AccelerateActivity,
    private val app: HomeGameData?
) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            activity.selectedAPP = app
            activity.accelerateBtnEvent()
        }
    }
}
