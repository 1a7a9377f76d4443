// Stand-in for the vendored OpenVPN core's status relay (com.talnono.gamevpn.openvpn.core.StatusListener),
// written from openvpn/OpenVpnManager.kt and com/quatator/openlibrary/openvpn/OpenVpnManager.kt. The real one
// binds to the core's status service in its own process and feeds VpnStatus; here no such process runs, so
// init only writes each state VpnStatus reports to the log.
package com.talnono.gamevpn.openvpn.core

import android.content.Context
import android.content.Intent
import android.util.Log

class StatusListener : VpnStatus.StateListener {

    /** Takes the application's context, as the relay binds with it; the log needs none. */
    fun init(c: Context) {
        VpnStatus.addStateListener(this)
    }

    override fun updateState(state: String?, logmessage: String?, localizedResId: Int, level: ConnectionStatus?, intent: Intent?) {
        Log.i(TAG, "$state ($level) $logmessage")
    }

    override fun setConnectedVPN(uuid: String?) {
        Log.i(TAG, "connected: $uuid")
    }

    private companion object {
        const val TAG = "OpenVPN"
    }
}
