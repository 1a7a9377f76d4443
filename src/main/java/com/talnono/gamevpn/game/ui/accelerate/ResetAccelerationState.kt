/*
 * Stops acceleration on the receiver activity and clears UserInfo's acceleration fields; unlike
 * finishAccelerate, it leaves connectedGameId and the download status untouched.
 */
package com.talnono.gamevpn.game.ui.accelerate

import com.talnono.gamevpn.game.socks5.ConnectionManager
import com.talnono.gamevpn.game.ui.games.HomeLiveData
import com.talnono.gamevpn.game.utils.UserInfo

/**
 * 复位连接状态、停止服务并清空用户空间的加速标记。
 */
internal fun AccelerateActivity.resetAccelerationState() {
    HomeLiveData.connectionState = ConnectionManager.ConnectionState.Stopped
    ConnectionManager.stopService()
    UserInfo.acQosIp = ""
    UserInfo.acQosStopTime = -1
    UserInfo.acIsConnected = false
    UserInfo.acGameId = ""
}
