/*
 * Stops the VPN service, waits 400 ms, clears the notification, then passes serverData and
 * viewModel on to accBtnClick.
 */
package ui.dialog

import app.download2.cancelNotification

import kotlinx.coroutines.delay

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.accBtnClick
import com.talnono.gamevpn.viewmodel.stopVpnService

//断开VPN
internal suspend fun StopAccTipsConnect(serverData: ServerData, viewModel: AccViewModel) {
    stopVpnService()
    delay(400)
    cancelNotification()
    accBtnClick(serverData, viewModel)
}
