/*
 * Refreshes the acceleration mode only while HomeLiveData does not report Connected.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.ui.games.HomeLiveData

/**
 * 未处于已连接状态时刷新加速模式。
 */
fun AccelerateActivity.notifyAcModeIfDisconnected() {
    if (HomeLiveData.connectionState != ConnectionManager.ConnectionState.Connected) {
        notifyAcMode()
    }
}
