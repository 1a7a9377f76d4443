/*
 * Handles the OpenVPN stop for ip. It flags acceleration stopped, halts ping sampling, passes the
 * node to handleNode, removes the notification and sets the failed state.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.util.TestSpeedUtil
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.addSensorsEventV2
import com.talnono.gamevpn.util.closeAccNotification
import com.talnono.gamevpn.util.logD
import com.talnono.gamevpn.util.netstr

class OpenvpnStoppedCallback(private val ip: String) : () -> Unit {
    override fun invoke() {
        logD("open onStopped $ip")
        accStopped = true
        TestSpeedUtil.stopPing()
        handleNode(ip)
        closeAccNotification()
        accState.value = AccState.Fail
        // Reports the finished session with the elapsed seconds from accTime and the average ping;
        // unlike the connect report, mode is sent as the raw accMode number.
        addSensorsEventV2("APPAcc_finish", mapOf(
            "gameid" to accGameDetail?.game_info?.game_id.toString(),
            "mode" to UserInfo.accMode.toString(),
            "type" to "当次停止加速上报",
            "network" to netstr,
            "gamename" to accGameDetail?.game_info?.game_name.toString(),
            "gametype" to accGameDetail?.game_info?.game_type.toString(),
            "gameserver" to selectServer.value!!.zh_name,
            "ACCtimes" to accTime.value.toString(),
            "delay" to TestSpeedUtil.averagePing.toString(),
        ))
    }
}
