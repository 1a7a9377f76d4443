/*
 * Stops the VPN service, waits 400 ms, then closes the acceleration notification.
 */
package com.talnono.gamevpn.ui.dialog

import com.talnono.gamevpn.util.closeAccNotification
import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.delay

//停止加速，关闭通知
suspend fun stopAccAndCloseNotification(){
    stopVpnService()
    delay(400)
    closeAccNotification()
}
