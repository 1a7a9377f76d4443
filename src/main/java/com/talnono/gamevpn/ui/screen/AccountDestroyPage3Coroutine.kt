/*
 * Suspend function object that stops the VPN service when invoked, ignoring its scope argument.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.CoroutineScope

class AccountDestroyPage3Coroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        stopVpnService()
    }
}
