/*
 * Handles a failed fetch of SOCKS5 credentials. It sends the error text to both analytics
 * channels, sets the failed state and writes a local log line.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.addBuriedPointEvent
import com.talnono.gamevpn.util.addSensorsEventV2
import com.talnono.gamevpn.util.logD

class SocksFetchFailedHandler(private val gameData: ServerData?) : (String) -> Unit {
    override fun invoke(it: String) {
        addBuriedPointEvent("boost_result", "dbServer 请求失败 $it")
        // Game fields come from gameData rather than accGameDetail; result is 2 here versus 1 on
        // success, and the error message is repeated as errorcode.
        addSensorsEventV2("APPAcc_Process", mapOf(
            "mode" to if (UserInfo.accMode == 0) "普通模式" else "电竞模式",
            "gameid" to gameData?.game_id.toString(),
            "gamename" to gameData?.game_name.toString(),
            "gametype" to gameData?.game_type.toString(),
            "gameserver" to selectServer.value!!.zh_name,
            "localnode" to "",
            "status" to "0",
            "result" to "2",
            "errorcode" to "dbServer 请求失败 $it",
        ))
        accState.value = AccState.Fail
        logD("获取socks5信息失败")
    }
}
