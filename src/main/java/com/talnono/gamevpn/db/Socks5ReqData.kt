package com.talnono.gamevpn.db

import androidx.annotation.Keep
import com.talnono.gamevpn.App
import com.talnono.gamevpn.util.UserInfo
import com.talnono.gamevpn.util.fetchAndroidId
import com.talnono.gamevpn.util.versionName

/**
 * The socks5 verify request: who asks (read from the login state when built), for which node,
 * game and area server, over which protocol (1 socks5, 3 the other mode). sign is set last, over
 * the finished request.
 */
@Keep
data class Socks5ReqData(
    val user_id: String = UserInfo.userId,
    val token: String = UserInfo.token,
    val channel_id: String = App.channel,
    val mac: String = fetchAndroidId(),
    val version: String = versionName,
    val os_type: Int = 2,
    val node_id: Int?,
    val node_ip: String?,
    val node_name: String?,
    val host_name: String?,
    val game_id: Int?,
    val game_name: String?,
    val server_id: Int?,
    val protocol: Int,
    var sign: String = ""
)
