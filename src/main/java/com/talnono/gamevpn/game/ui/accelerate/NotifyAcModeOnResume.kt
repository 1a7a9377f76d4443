/*
 * Suspending action that calls the fragment's notifyAcMode whenever the connection state is
 * anything other than Connected.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.ui.games.HomeLiveData

class NotifyAcModeOnResume(private val fragment: AccelerateNewFragment) {
    suspend operator fun invoke() {
        val state = HomeLiveData.connectionState
        if (state != ConnectionManager.ConnectionState.Connected) {
            fragment.notifyAcMode()
        }
    }
}
