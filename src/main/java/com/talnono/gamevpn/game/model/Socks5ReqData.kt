/*
 * Gathers user, device, app, node and game details in one object. Defaults are read from UserInfo,
 * App and Util each time an instance is built, so only the node and game fields must be passed.
 */
package com.talnono.gamevpn.game.model

import androidx.annotation.Keep

import com.talnono.gamevpn.App
import com.talnono.gamevpn.game.utils.UserInfo
import com.talnono.gamevpn.game.utils.Util

@Keep
data class Socks5ReqData(
    val userId: String? = UserInfo.userId,
    val token: String? = UserInfo.token,
    val channelId: String? = App.getChannel().toString(),
    val mac: String = Util.androidId,
    val nodeId: Int?,    //服务器节点 ID
    val nodeIp: String?,
    val nodeName: String?,
    val nodeMachineId: String?,
    val version: String = Util.getVersionName(),
    val publicIp: String = "127.0.0.1",
    val osVersion: String = Util.getSystemVersion().toString(),
    val osType: Int = 2,
    val gameId: Int?,
    val gameName: String?,
    val gameAreaId: Int?,
    val mode: Int = 1,
    var sign: String = ""
)
