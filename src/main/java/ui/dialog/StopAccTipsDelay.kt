/*
 * Stops the VPN service, waits 400 ms, then cancels the notification, without reconnecting.
 */
package ui.dialog

import app.download2.cancelNotification

import kotlinx.coroutines.delay

import com.talnono.gamevpn.viewmodel.stopVpnService

//断开VPN
internal suspend fun StopAccTipsDelay() {
    stopVpnService()
    delay(400)
    cancelNotification()
}
