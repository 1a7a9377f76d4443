/*
 * Suspend action that ignores its CoroutineScope and calls stopVpnService on every invoke.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.stopVpnService

import kotlinx.coroutines.CoroutineScope

class ViewModelStartAction : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stopVpnService()
    }
}
