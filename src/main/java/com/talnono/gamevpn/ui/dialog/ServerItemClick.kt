/*
 * Handles a chosen server entry as a suspend function, so its delays pause the calling coroutine
 * and each step runs only after the previous one.
 */
package com.talnono.gamevpn.ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.util.gameAccListDao
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.accBtnClick
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.bs
import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.delay

// Stops a running acceleration first, then records the choice and restarts with the chosen server.
@OptIn(ExperimentalMaterialApi::class)
suspend fun serverItemClick(game: ServerData, vm: AccViewModel) {
    if (accState.value == AccState.Success) {
        stopVpnService()
        // All later steps wait 400 ms after stopVpnService returns.
        delay(400)
    }
    // Milliseconds since the epoch.
    game.lastAcTime = System.currentTimeMillis()
    // When gameAccListDao() returns null the database write is skipped, but the in-memory
    // timestamp stays set.
    gameAccListDao()?.update(game)
    bs.hide()
    delay(100)
    accBtnClick(game, vm)

}
