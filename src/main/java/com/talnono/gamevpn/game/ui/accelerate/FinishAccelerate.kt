/*
 * Ends acceleration without needing an activity: sets HomeLiveData to Stopped, posts a status for
 * the last game, stops ConnectionManager's service and clears UserInfo's acceleration fields.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.UserInfo

/**
 * 停止加速：复位连接状态，通知原加速游戏的下载状态，停止服务并清空用户空间的加速标记。
 */
internal fun finishAccelerate() {
    HomeLiveData.connectionState = ConnectionManager.ConnectionState.Stopped
    // The id is read before it is cleared, so the posted status still names the game that was
    // being accelerated.
    val connectedGameId = HomeLiveData.connectedGameId
    HomeLiveData.connectedGameId = ""
    HomeLiveData.downLoadStatusLiveData.postValue(Pair(0, connectedGameId))
    ConnectionManager.stopService()
    UserInfo.acQosIp = ""
    UserInfo.acQosStopTime = -1
    UserInfo.acIsConnected = false
    UserInfo.acGameId = ""
}
