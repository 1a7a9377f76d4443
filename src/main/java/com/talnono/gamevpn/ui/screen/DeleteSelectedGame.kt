/*
 * Deletes the stored game whose id matches accGameId, then stops the VPN service.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.getGameAccListDao
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.stopVpnService

internal class DeleteSelectedGame {
    suspend operator fun invoke() {
        // The accelerated game id is looked up.
        getGameAccListDao()?.getGameById(accGameId.value)?.let {
            getGameAccListDao()?.delete(
                it
            )
        }
        // Runs even when no DAO or matching game was found.
        stopVpnService()
    }
}
