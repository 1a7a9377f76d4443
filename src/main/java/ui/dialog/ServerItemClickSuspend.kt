/*
 * Stops the VPN when connected, waits, stamps and saves the server's last use time, then starts
 * acceleration with it.
 */
package ui.dialog

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.util.getGameAccListDao
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.AccState
import com.talnono.gamevpn.viewmodel.accState
import com.talnono.gamevpn.viewmodel.accBtnClick
import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.delay

suspend fun serverItemClickSuspend(data: ServerData, model: AccViewModel) {
    val currentState = accState.value
    if (currentState == AccState.Success) {
        stopVpnService()
    }
    // Unlike the sheet-closing path, the 400 ms wait runs even when no connection was stopped.
    delay(400)
    data.lastAcTime = System.currentTimeMillis()
    getGameAccListDao()?.update(data)
    accBtnClick(data, model)
}
