/*
 * Starts acceleration for a chosen server, first asking for VPN consent when the system still
 * requires it.
 */
package com.talnono.gamevpn.ui.screen

import android.net.VpnService

import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.mode.NsGameData

suspend fun nsServerItemStart(data: NsGameData.Server) {
    // 检查权限
    if (VpnService.prepare(App.CONTEXT) != null) {
        MainActivity.reqNsVpnService?.launch(VpnService.prepare(App.CONTEXT))
        return
    }
    // Stores the server, shows the start sheet, then suspends until nsbs is hidden.
    accNsServer.value = data
    showNsStartAccBs()
    nsbs.hide()
}
