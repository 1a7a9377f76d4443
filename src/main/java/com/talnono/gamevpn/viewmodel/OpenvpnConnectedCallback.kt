/*
 * Runs when the OpenVPN link for ip comes up. It records the success time that launchAccService
 * later compares against the isolation window, shows the acceleration notification and starts ping
 * sampling. It then marks progress complete and the state successful.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.util.TestSpeedUtil
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.addSensorsEventV2
import com.talnono.gamevpn.util.initAccNotification
import com.talnono.gamevpn.util.logD

class OpenvpnConnectedCallback(private val ip: String) : () -> Unit {
    override fun invoke() {
        lastAccSuccessTime = System.currentTimeMillis()
        initAccNotification(MainActivity.mainActivity!!)
        TestSpeedUtil.startPing(false)
        //更新到100%进度
        currentProgress = 1000f
        accState.value = AccState.Success
        logD("open onConnected $ip")
        // Reports a successful step; accMode 0 is labelled normal mode and any other value
        // e-sports mode, and missing game fields become the string "null".
        addSensorsEventV2("APPAcc_Process", mapOf(
            "mode" to if (UserInfo.accMode == 0) "普通模式" else "电竞模式",
            "gameid" to accGameDetail?.game_info?.game_id.toString(),
            "gamename" to accGameDetail?.game_info?.game_name.toString(),
            "gametype" to accGameDetail?.game_info?.game_type.toString(),
            "gameserver" to selectServer.value!!.zh_name,
            "localnode" to "",
            "status" to "1",
            "result" to "1",
        ))
    }
}
