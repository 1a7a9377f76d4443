package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.viewmodel.LoadState
import com.talnono.gamevpn.viewmodel.accSeconds
import com.talnono.gamevpn.viewmodel.accState
import ui.dialog.GameDialogs

class NavigateToServerCoroutine (
    private val data: NsGameData,
    private val controller: NavHostController
) {
    suspend operator fun invoke() {
        // accSeconds equal to data.id means this game is already running, so reopen its view.
        if (accState.value == LoadState.Loaded && accSeconds.value == data.id) {
            controller.navigate("NsAccelerateView", SingleTopNavOptions::configure)
        } else if (accState.value == LoadState.Loaded) {
            GameDialogs.nsGameState.value = data
            GameDialogs.serverDataState.value = null
            serverList.value = data.servers
            GameDialogs.showSwitchDialog.value = true
        } else {
            serverList.value = data.servers
            selectedGame.value = data
            showBottomSheet()
        }
    }
}
