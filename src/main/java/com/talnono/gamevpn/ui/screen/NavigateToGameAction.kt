/*
 * Invoked as a zero-argument function, this routes a chosen NsGameData on the main dispatcher by
 * the shared accState and accGameId. If this same game is already accelerated, it opens the
 * acceleration view. If another game is accelerated, it stages a stop-confirmation dialog.
 * Otherwise it stores the game and its servers and opens server selection.
 */
package com.talnono.gamevpn.ui.screen

import androidx.navigation.NavHostController
import com.talnono.gamevpn.mode.NsGameData
import com.talnono.gamevpn.ui.dialog.Dialog
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.accState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NavigateToGameAction(
    private val scope: CoroutineScope,
    private val data: NsGameData,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        scope.launch(Dispatchers.Main) {
            // Both conditions must hold, so Success for a different game id falls through to the
            // stop-dialog branch.
            if (accState.value == AccState.Success && accGameId.value == data.id) {
                navController.navigate("NsAccelerateView") {
                    // 确保只有一个实例
                    launchSingleTop = true
                }
            } else {
                if (accState.value == AccState.Success) {
                    Dialog.accStopNsGame.value = data
                    // Clearing accStopGame leaves accStopNsGame as the only pending stop target.
                    Dialog.accStopGame.value = null
                    serverList.value = data.servers
                    Dialog.showStopAccTipsState.value = true
                } else {
                    serverList.value = data.servers
                    accNsGameData.value = data
                    showNsChooseServiceView()
                }
            }
        }
    }
}
