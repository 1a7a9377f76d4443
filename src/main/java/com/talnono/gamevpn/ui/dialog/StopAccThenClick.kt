/*
 * Runs the same stop, wait and close sequence as stopAccAndCloseNotification, then calls
 * accBtnClick with the given server data and view model.
 */
package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.util.closeAccNotification
import com.talnono.gamevpn.viewmodel.AccViewModel
import com.talnono.gamevpn.viewmodel.accBtnClick
import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.delay

//停止加速，关闭通知，然后执行加速按钮点击
suspend fun stopAccThenClick(data: ServerData, model: AccViewModel){
    stopVpnService()
    delay(400)
    closeAccNotification()
    accBtnClick(data, model)
}
