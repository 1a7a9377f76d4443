package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.ui.main.GameMainVpActivity

/**
 * Stateless singleton usable wherever a no-argument callback that binds the VPN service is needed.
 */
internal object BindVpnServiceAction : () -> Unit {
    override fun invoke() {
        GameMainVpActivity.bindVpnService()
    }
}
