/*
 * Chooses what tapping a game does from the global acceleration state: it reopens the view of the
 * game already running, offers a switch dialog for a different game, or shows the server sheet
 * when nothing is accelerating.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.accState
import ui.dialog.GameDialogs

class NavigateToServerCoroutine (
    private val data: NsGameData,
    private val controller: NavHostController
) {
    suspend operator fun invoke() {
        // accGameId equal to data.id means this game is already running, so reopen its view.
        if (accState.value == AccState.Success && accGameId.value == data.id) {
            controller.navigate("NsAccelerateView", SingleTopNavOptions::configure)
        } else if (accState.value == AccState.Success) {
            GameDialogs.nsGameState.value = data
            // Any earlier server pick is cleared before the dialog opens.
            GameDialogs.serverDataState.value = null
            serverList.value = data.servers
            GameDialogs.showSwitchDialog.value = true
        } else {
            serverList.value = data.servers
            nsGame.value = data
            showServerSheet()
        }
    }
}
