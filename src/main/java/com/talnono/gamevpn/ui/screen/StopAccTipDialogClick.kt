/*
 * Stops the VPN service in a coroutine launched on the given scope, without waiting for it to
 * finish.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.stopVpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class StopAccTipDialogClick(
    private val scope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            stopVpnService()
        }
    }
}
