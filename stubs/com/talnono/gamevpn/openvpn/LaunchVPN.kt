// Stand-in for the vendored OpenVPN core's start screen (com.talnono.gamevpn.openvpn.LaunchVPN), started by
// openvpn/OpenVpnManager.kt and com/quatator/openlibrary/openvpn/OpenVpnManager.kt with the profile's UUID in
// EXTRA_KEY. No OpenVPN core runs in this build, so the start ends at once: VpnStatus reports it exiting and
// then not connected, with the reason, and the screen closes.
package com.talnono.gamevpn.openvpn

import android.app.Activity
import android.os.Bundle
import com.talnono.gamevpn.openvpn.core.ConnectionStatus
import com.talnono.gamevpn.openvpn.core.ProfileManager
import com.talnono.gamevpn.openvpn.core.VpnStatus

class LaunchVPN : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uuid = intent.getStringExtra(EXTRA_KEY)
        val profile = ProfileManager.get(this, uuid)
        val msg = if (profile == null) "no VPN profile $uuid" else "no OpenVPN core runs here: ${profile.mName} not started"
        VpnStatus.updateStateString("EXITING", msg, 0, ConnectionStatus.LEVEL_NOTCONNECTED)
        VpnStatus.updateStateString("NOPROCESS", msg, 0, ConnectionStatus.LEVEL_NOTCONNECTED)
        finish()
    }

    companion object {
        const val EXTRA_KEY = "com.talnono.gamevpn.openvpn.shortcutProfileUUID"
    }
}
