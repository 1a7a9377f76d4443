/*
 * Removes the accelerated game's stored record, then stops the VPN service.
 */
package com.talnono.gamevpn.ui.screen

import com.talnono.gamevpn.util.gameAccListDao
import com.talnono.gamevpn.viewmodel.accGameId
import com.talnono.gamevpn.viewmodel.stopVpnService

suspend fun stopAccelerateGame() {
    val dao = gameAccListDao()
    // A missing DAO or record skips only the deletion.
    dao?.getGameById(accGameId.value)?.let {
        val selectGameDao = gameAccListDao()
        // 删除这款游戏加速
        selectGameDao?.delete(it)
    }
    stopVpnService()
}
