/*
 * Stops an active VPN connection, records the server's last use time, closes the home bottom
 * sheet, then starts acceleration with the chosen server.
 */
package ui.dialog

import androidx.compose.material.ExperimentalMaterialApi
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.util.getGameAccListDao
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.HomeViewState
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.accBtnClick
import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.delay

@OptIn(ExperimentalMaterialApi::class)
suspend fun modalHideSuspend(data: ServerData, model: AccViewModel) {
    // Only when connected is the stop followed by a 400 ms pause before the record is saved.
    if (accState.value == AccState.Success) {
        stopVpnService()
        delay(400)
    }
    data.lastAcTime = System.currentTimeMillis()
    // A null DAO skips saving.
    getGameAccListDao()?.update(data)
    HomeViewState.sheetState.hide()
    delay(100)
    accBtnClick(data, model)
}
