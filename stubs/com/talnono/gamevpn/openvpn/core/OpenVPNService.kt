// Stand-in for the vendored OpenVPN core's VPN service (com.talnono.gamevpn.openvpn.core.OpenVPNService), bound
// with action START_SERVICE by openvpn/OpenVpnManager.kt and com/quatator/openlibrary/openvpn/OpenVpnManager.kt.
// The OpenVPN process it would run is not part of this build: it never holds a tunnel, so stopVPN has no
// connection to stop and answers false, as the core does when no process runs.
package com.talnono.gamevpn.openvpn.core

import android.content.Intent
import android.net.VpnService
import android.os.IBinder

class OpenVPNService : VpnService() {

    private val binder = object : IOpenVPNServiceInternal.Stub() {
        override fun stopVPN(replaceConnection: Boolean): Boolean = false
    }

    override fun onBind(intent: Intent?): IBinder? =
        if (intent?.action == START_SERVICE) binder else super.onBind(intent)

    companion object {
        const val START_SERVICE = "com.talnono.gamevpn.openvpn.START_SERVICE"
    }
}
