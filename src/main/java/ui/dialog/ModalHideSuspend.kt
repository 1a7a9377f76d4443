package ui.dialog

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.util.getGameAccListDao
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.HomeViewState
import com.talnono.gamevpn.viewmodel.LoadState
import com.talnono.gamevpn.viewmodel.getAccState
import com.talnono.gamevpn.viewmodel.handleAccClick
import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.delay

suspend fun modalHideSuspend(data: ServerData, model: AccViewModel) {
    if (getAccState().value == LoadState.Loaded) {
        stopVpnService()
        // Unlike the item click, the 400 ms wait happens only after a connection was stopped.
        delay(400)
    }
    data.lastAcTime = System.currentTimeMillis()
    getGameAccListDao()?.update(data)
    HomeViewState.sheetState.hide()
    // Waits 100 ms after the sheet hides before the new connection starts.
    delay(100)
    handleAccClick(data, model)
}
