package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.getGameAccListDao
import com.talnono.gamevpn.viewmodel.getAccSeconds
import com.talnono.gamevpn.viewmodel.stopVpnService

internal class DeleteSelectedGame {
    suspend operator fun invoke() {
        // The getAccSeconds value is used as the game id; null throws here.
        getGameAccListDao()?.getGameById(getAccSeconds().value!!.toInt())?.let {
            getGameAccListDao()?.delete(
                it
            )
        }
        // Runs even when no matching game exists.
        stopVpnService()
    }
}
