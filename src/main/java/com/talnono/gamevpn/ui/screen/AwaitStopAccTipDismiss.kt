/*
 * Suspending callable object that stops the VPN service when invoked.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.viewmodel.stopVpnService

internal class AwaitStopAccTipDismiss {
    suspend operator fun invoke() {
        stopVpnService()
    }
}
