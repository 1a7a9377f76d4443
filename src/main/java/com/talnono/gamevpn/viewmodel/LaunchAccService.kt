/*
 * Starts the tunnel for an accelerated game once credentials and a node are known, choosing a
 * SOCKS5 VPN or an OpenVPN connection. Before either path it sets the shared progress to 900 and
 * the step to 3. It empties nodeTempList when the last success is older than
 * MainActivity.isolationNodeTime minutes.
 */
package com.talnono.gamevpn.viewmodel

import com.talnono.gamevpn.MainActivity
import com.talnono.gamevpn.mode.ServerData
import com.talnono.gamevpn.util.addBuriedPointEvent


import kotlinx.coroutines.CoroutineScope

suspend fun launchAccService(scope: CoroutineScope, authUser: String, authPwd: String,
                             useSocks5: Boolean,
                             nodeIp: String,
                             gameData: ServerData) {
    currentProgress = 900f
    addBuriedPointEvent("boost_result", "开始加速socks5")
    currentStep = 3
    //距离上次加速成功的时间超过隔离时长(分钟)就清空隔离节点列表
    if (System.currentTimeMillis() - lastAccSuccessTime > MainActivity.isolationNodeTime * 60 * 1000) {
        nodeTempList.clear()
    }
    //使用socks5加速
    if (useSocks5) {
        //获取连接的节点ip
        val connectIp = nodeIp
        // The package is "com.a.b" when isFake, else game_package if game_url is empty, else the
        // app's own package.
        startVpnService(
            connectIp, authUser, authPwd, if (isFake) "com.a.b" else if (gameData.game_url.isNullOrEmpty()) gameData.game_package
                ?: "" else "com.talnono.gamevpn", gameData.game_id, isFake, gameData.is_speed_gp == 1
        )
    } else {
        currentProgress = 900f
        currentStep = 3
        addBuriedPointEvent("boost_result", "开始加速openvpn")
        val connectIp = nodeIp
        // OpenVPN takes the password before the user name, the reverse order of startVpnService,
        // and gets no isFake or speed flag.
        startOpenvpnService(
            connectIp, authPwd, authUser, if (isFake) "com.a.b" else if (gameData.game_url.isNullOrEmpty()) gameData.game_package ?: "" else "com.talnono.gamevpn", gameData.game_id
        )
    }
}
