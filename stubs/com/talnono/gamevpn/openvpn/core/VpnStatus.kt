// Stand-in for the vendored OpenVPN core's status hub (com.talnono.gamevpn.openvpn.core.VpnStatus), written
// from openvpn/OpenVpnManager.kt, game/socks5/ConnectionManager.kt, game/ui/accelerate/AcModeUtil.kt and
// com/quatator/openlibrary/openvpn/OpenVpnManager.kt: it keeps the last state and tells it to each state
// listener, the moment it is added and on every change. No OpenVPN core runs in this build, so the state
// is "NOPROCESS" (not connected) unless LaunchVPN reports a start that ended.
package com.talnono.gamevpn.openvpn.core

import android.content.Intent
import java.util.concurrent.CopyOnWriteArrayList

object VpnStatus {

    interface StateListener {
        fun updateState(state: String?, logmessage: String?, localizedResId: Int, level: ConnectionStatus?, intent: Intent?)

        fun setConnectedVPN(uuid: String?)
    }

    private val stateListeners = CopyOnWriteArrayList<StateListener>()
    private var lastState = "NOPROCESS"
    private var lastStateMsg = ""
    private var lastStateResId = 0
    private var lastLevel = ConnectionStatus.LEVEL_NOTCONNECTED
    private var lastIntent: Intent? = null

    /** A tunnel is up or on its way up: any level but not connected and failed authentication. */
    @JvmStatic
    fun isVPNActive(): Boolean =
        lastLevel != ConnectionStatus.LEVEL_AUTH_FAILED && lastLevel != ConnectionStatus.LEVEL_NOTCONNECTED

    @JvmStatic
    @Synchronized
    fun addStateListener(sl: StateListener) {
        if (!stateListeners.contains(sl)) {
            stateListeners.add(sl)
            sl.updateState(lastState, lastStateMsg, lastStateResId, lastLevel, lastIntent)
        }
    }

    @JvmStatic
    fun removeStateListener(sl: StateListener) {
        stateListeners.remove(sl)
    }

    @JvmStatic
    @Synchronized
    fun updateStateString(state: String, msg: String, resid: Int, level: ConnectionStatus, intent: Intent? = null) {
        lastState = state
        lastStateMsg = msg
        lastStateResId = resid
        lastLevel = level
        lastIntent = intent
        for (sl in stateListeners) sl.updateState(state, msg, resid, level, intent)
    }
}
