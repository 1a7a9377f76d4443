/*
 * Starts acceleration on the captured server when VPN consent already exists; otherwise it only
 * asks for consent.
 */
package com.talnono.gamevpn.ui.screen

import android.net.VpnService
import com.talnono.gamevpn.App
import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.mode.NsGameData

class ConnectServerAction(private val server: NsGameData.Server) {
    suspend operator fun invoke() {
        // 尚未获得 VPN 授权时先请求授权
        if (VpnService.prepare(App.context) != null) {
            // A null pairList skips the consent request silently.
            MainActivity.pairList?.launch(VpnService.prepare(App.context))
        } else {
            accNsServer.value = server
            startAccelerateNow()
            nsSheetState.hide()
        }
    }
}
