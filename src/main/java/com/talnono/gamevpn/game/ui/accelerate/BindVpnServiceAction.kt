/*
 * Extends AccelerateActivity with a call that hands VPN service binding to GameMainVpActivity.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.ui.main.GameMainVpActivity

/**
 * 绑定VPN服务。
 */
fun AccelerateActivity.bindVpnServiceAction() {
    GameMainVpActivity.bindVpnService()
}
